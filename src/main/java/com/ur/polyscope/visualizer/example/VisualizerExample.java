/*
 * Starts the visualizer in a Swing window and moves the arm through four fixed joint poses without
 * end. main builds a camera-view feature and creates an injector from VisualizerModule plus a
 * FeaturesLookup that returns that feature's container. It then opens the canvas on the event
 * thread and calls controllerStandIn, so the configuration, the robot type and the position data
 * read as reported. Every two seconds one row of angles goes to showRobot, and the pose that
 * flangePose derives from that row goes to updateTCP.
 */
package com.ur.polyscope.visualizer.example;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.polyscope.robot.configuration.controller.ConfigurationState;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentification;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentificationProvider;
import com.ur.polyscope.robot.configuration.robotidentification.RobotTypeIdentifier;
import com.ur.polyscope.robot.configuration.visualization.VisualizationProvider;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;
import com.ur.polyscope.visualizer.VisualizerModule;
import com.ur.polyscope.visualizer.geom.GeomFeature;
import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;
import com.ur.polyscope.visualizer.viewfacade.FeaturesLookup;
import com.ur.polyscope.visualizer.viewfacade.ISetupFeatureContainerNode;

import java.awt.Component;
import java.util.Collection;
import java.util.List;

import javax.media.j3d.Transform3D;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * Runs the visualizer as the application does: it binds the setup's features, opens a canvas and
 * moves the arm. The robot controller is a device that is not rebuilt here: controllerStandIn and
 * flangePose stand in for it, reporting through the same calls as the application's monitor.
 */
public class VisualizerExample
{
  /**
   * main cycles through these rows in order; each row holds six angles in radians, one per entry
   * of VisualizationProvider.JOINT_AXES.
   */
  private static final double[][] JOINT_VECTORS = {
      {0, -0.6, 1.2, 0.5, 0, 0},
      {0.8, -0.3, 1.6, -0.4, 0.5, 1.0},
      {-0.7, -0.9, 1.0, 1.0, -0.4, -1.0},
      {0.3, 0.2, 0.9, 0.6, 0.3, 0.5}};

  public static void main(String[] args) throws Exception
  {
    // Puts the camera feature's origin 0.5 m above the robot base; the camera then sits 2.4 m from
    // it at azimuth π/4 and elevation 0.35 rad.
    Transform3D base = new Transform3D();
    base.setTranslation(new Vector3d(0, 0, 0.5));
    FeatureContainer container = new FeatureContainer(new ViewableGeomFeature(base, 2.4, Math.PI / 4, 0.35));
    // The second module supplies the FeaturesLookup binding, and its anonymous Template returns
    // the container built above.
    Injector injector = Guice.createInjector(new VisualizerModule(),
        binder -> binder.bind(FeaturesLookup.class).toInstance(new FeaturesLookup.Template()
        {
          @Override
          public ISetupFeatureContainerNode getFeatureContainer()
          {
            return container;
          }
        }));
    VisualizerFactory visualizer = injector.getInstance(VisualizerFactory.class);
    // The one-element array lets the lambda below store the canvas for the code that runs after
    // it.
    Component[] canvas = new Component[1];
    // invokeAndWait builds the window on the Swing event thread and blocks until that is done, so
    // canvas[0] is set before it is used below.
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame("Robot arm visualizer");
      frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
      canvas[0] = visualizer.createCanvas();
      frame.add(canvas[0]);
      frame.setSize(800, 700);
      frame.setVisible(true);
      canvas[0].setVisible(true);
    });
    controllerStandIn(injector);
    visualizer.setDebugName(canvas[0], "Example canvas");
    visualizer.showTCP(canvas[0], true, true);
    visualizer.showZoomControls(canvas[0], true);
    // The loop never ends, and closing the window ends the process. The step modulo four picks the
    // row; for example, step 5 uses row 1.
    for (int step = 0; ; step++)
    {
      double[] joints = JOINT_VECTORS[step % JOINT_VECTORS.length];
      visualizer.showRobot(canvas[0], new JointPositionVector(joints));
      visualizer.updateTCP(canvas[0], flangePose(joints));
      Thread.sleep(2000);
    }
  }

  /**
   * Controller stand-in: the configuration arrives, the robot type is reported and position data
   * is published.
   */
  private static void controllerStandIn(Injector injector)
  {
    injector.getInstance(ConfigurationState.class).setConfigurationReceived(true);
    injector.getInstance(RobotIdentificationProvider.class).set(new RobotIdentification(RobotTypeIdentifier.MEDIUM));
    RobotState.publish(new RobotState(true));
  }

  /**
   * Controller stand-in: the flange pose in base coordinates for the joint angles.
   */
  static Pose6d flangePose(double[] joints)
  {
    Transform3D flange = new Transform3D();
    // This loop runs once more than there are angles: the last pass adds only the flange offset
    // JOINT_OFFSETS[6] with no rotation. With all angles at zero the z offsets sum to 1.25 m.
    for (int i = 0; i <= joints.length; i++)
    {
      // Each link is its offset translation applied after the rotation about its axis, which is
      // the placement times rotation that LinkTransform.turn sets. The product therefore matches
      // the drawn arm.
      Transform3D link = new Transform3D();
      if (i < joints.length)
      {
        link.setRotation(new AxisAngle4d(VisualizationProvider.JOINT_AXES[i], joints[i]));
      }
      link.setTranslation(new Vector3d(0, 0, VisualizationProvider.JOINT_OFFSETS[i]));
      flange.mul(link);
    }
    Vector3d position = new Vector3d();
    // Takes the translation part, which is the flange position in base coordinates.
    flange.get(position);
    Matrix3d rotation = new Matrix3d();
    flange.getRotationScale(rotation);
    AxisAngle4d axisAngle = new AxisAngle4d();
    // Converts the rotation matrix to a unit axis and an angle. Scaling the axis by the angle
    // gives the rotation vector that Pose6d holds. With no rotation the angle is 0, so the vector
    // is zero.
    axisAngle.set(rotation);
    Vector3d rotationVector = new Vector3d(axisAngle.x, axisAngle.y, axisAngle.z);
    rotationVector.scale(axisAngle.angle);
    return new Pose6d(position.x, position.y, position.z, rotationVector.x, rotationVector.y, rotationVector.z);
  }

  /**
   * The setup's features as the caller holds them: here only the camera view.
   */
  public static class FeatureContainer extends DefaultMutableTreeNode implements ISetupFeatureContainerNode
  {
    /**
     * This one feature serves as both the camera view and the base view, and it is the only
     * joggable node and the only geometric node.
     */
    private final ViewableGeomFeature cameraView;
    private DefaultTreeModel treeModel;

    public FeatureContainer(ViewableGeomFeature cameraView)
    {
      this.cameraView = cameraView;
    }

    @Override
    public ViewableGeomFeature getCameraView()
    {
      return cameraView;
    }

    @Override
    public ViewableGeomFeature getBaseViewFeature()
    {
      return cameraView;
    }

    @Override
    public ViewableGeomFeature getToolViewFeature()
    {
      return null;
    }

    @Override
    public <T extends GeomFeature> T getFeatureByName(String name)
    {
      return null;
    }

    @Override
    public GeomFeature[] getJoggableGeomNodes()
    {
      return new GeomFeature[] {cameraView};
    }

    @Override
    public Collection<GeomFeature> getAllGeomNodes()
    {
      return List.of(cameraView);
    }

    @Override
    public Collection<SpatialFeature> getAllSpatialFeatures()
    {
      return List.of();
    }

    @Override
    public void setTreeModel(DefaultTreeModel treeModel)
    {
      this.treeModel = treeModel;
    }

    @Override
    public DefaultTreeModel getTreeModel()
    {
      return treeModel;
    }
  }
}
