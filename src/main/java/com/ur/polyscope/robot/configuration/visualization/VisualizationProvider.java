package com.ur.polyscope.robot.configuration.visualization;

import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Primitive;
import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.robot.configuration.controller.ConfigurationState;

import javax.inject.Inject;
import javax.media.j3d.Appearance;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

/**
 * Builds the arm's links. The link meshes are missing art: each link is a placeholder cylinder in
 * the metal look, with a joint cap in the blue plastic look (the shadow arm's caps are metal too).
 */
public class VisualizationProvider
{
  /**
   * In metres along the previous link's z axis: where each joint sits, then the flange on link 6.
   * With all joints at zero the arm stands upright.
   */
  public static final double[] JOINT_OFFSETS = {0.1, 0.09, 0.42, 0.39, 0.1, 0.1, 0.05};
  public static final Vector3d[] JOINT_AXES = {
      new Vector3d(0, 0, 1), new Vector3d(0, 1, 0), new Vector3d(0, 1, 0),
      new Vector3d(0, 1, 0), new Vector3d(1, 0, 0), new Vector3d(0, 0, 1)};
  private static final float[] LINK_RADII = {0.07f, 0.06f, 0.05f, 0.045f, 0.04f, 0.035f, 0.035f};
  private static final int FLAGS = Primitive.GENERATE_NORMALS | Primitive.ENABLE_GEOMETRY_PICKING;
  private final ConfigurationState configurationState;

  @Inject
  public VisualizationProvider(ConfigurationState configurationState)
  {
    this.configurationState = configurationState;
  }

  /**
   * Ready once the controller's configuration has arrived.
   */
  public boolean isReady()
  {
    return !configurationState.configurationDataNotReceivedFromController();
  }

  /**
   * Builds the six links under armBase, each nested in the one before, and returns their transforms.
   */
  public JointPositionVector.LinkTransform[] initializeRobotLinks(TransformGroup armBase, RobotAppearance appearance,
      VisualizationType type)
  {
    Appearance capAppearance = type.isShadow() ? appearance.metalAppearance() : appearance.bluePlasticAppearance();
    armBase.addChild(segment(LINK_RADII[0], JOINT_OFFSETS[0], appearance.metalAppearance()));
    JointPositionVector.LinkTransform[] links = new JointPositionVector.LinkTransform[6];
    TransformGroup parent = armBase;
    for (int i = 0; i < links.length; i++)
    {
      TransformGroup link = new TransformGroup();
      link.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
      Transform3D placement = new Transform3D();
      placement.setTranslation(new Vector3d(0, 0, JOINT_OFFSETS[i]));
      link.setTransform(placement);
      link.addChild(segment(LINK_RADII[i + 1], JOINT_OFFSETS[i + 1], appearance.metalAppearance()));
      link.addChild(jointCap(LINK_RADII[i + 1], JOINT_AXES[i], capAppearance));
      parent.addChild(link);
      links[i] = new JointPositionVector.LinkTransform(link, placement, JOINT_AXES[i]);
      parent = link;
    }
    return links;
  }

  /**
   * A cylinder from the link's origin up its z axis.
   */
  private static Node segment(float radius, double length, Appearance appearance)
  {
    Transform3D transform = new Transform3D();
    transform.rotX(Math.PI / 2);
    transform.setTranslation(new Vector3d(0, 0, length / 2));
    return placed(new Cylinder(radius, (float) length, FLAGS, appearance), transform);
  }

  /**
   * A short, wider cylinder around the joint axis at the link's origin.
   */
  private static Node jointCap(float radius, Vector3d axis, Appearance appearance)
  {
    Transform3D transform = new Transform3D();
    // Cylinders stand along y; turn y onto the joint axis (no turn for a y axis).
    Vector3d turnAxis = new Vector3d();
    turnAxis.cross(new Vector3d(0, 1, 0), axis);
    transform.setRotation(new AxisAngle4d(turnAxis, Math.PI / 2));
    return placed(new Cylinder(radius * 1.15f, radius * 2.4f, FLAGS, appearance), transform);
  }

  private static Node placed(Node shape, Transform3D transform)
  {
    TransformGroup group = new TransformGroup(transform);
    group.addChild(shape);
    return group;
  }
}
