/*
 * Checks two conversions on single worked points: turning a pose into a Java 3D transform, and
 * applying joint angles to link transform groups. It also checks that a NaN angle marks a joint
 * vector undefined.
 */
package com.ur.monitor.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class PoseAndJointsTest
{
  @Test
  public void aPoseBecomesItsTranslationAfterTheRotationOfItsRotationVector()
  {
    Point3d point = new Point3d(1, 0, 0);
    // Rotating (1, 0, 0) by π/2 about z gives (0, 1, 0), and adding the translation (1, 2, 3) then
    // gives (1, 3, 3).
    Pose6dTransformUtils.getTransform3D(new Pose6d(1, 2, 3, 0, 0, Math.PI / 2)).transform(point);
    assertTrue(point.toString(), point.epsilonEquals(new Point3d(1, 3, 3), 1e-9));
    point.set(1, 0, 0);
    Pose6dTransformUtils.getTransform3D(new Pose6d(1, 2, 3, 0, 0, 0)).transform(point);
    // With no rotation the point is only shifted: (1, 0, 0) + (1, 2, 3) = (2, 2, 3).
    assertTrue(point.toString(), point.epsilonEquals(new Point3d(2, 2, 3), 1e-9));
  }

  @Test
  public void eachLinkTurnsAboutItsAxisAfterItsPlacementAndNaNAnglesAreUndefined()
  {
    TransformGroup group = new TransformGroup();
    Transform3D placement = new Transform3D();
    placement.setTranslation(new Vector3d(0, 0, 1));
    JointPositionVector joints = new JointPositionVector(Math.PI / 2, 0, 0, 0, 0, 0);
    // The link turns by π/2 about y, and the placement applies after that turn. (0, 0, 1) turns to
    // (1, 0, 0), and the translation (0, 0, 1) then gives (1, 0, 1).
    joints.transform(new JointPositionVector.LinkTransform[] {
        new JointPositionVector.LinkTransform(group, placement, new Vector3d(0, 1, 0))});
    Transform3D turned = new Transform3D();
    group.getTransform(turned);
    Point3d point = new Point3d(0, 0, 1);
    turned.transform(point);
    assertTrue(point.toString(), point.epsilonEquals(new Point3d(1, 0, 1), 1e-9));
    assertFalse(joints.isUndefined());
    // A single NaN among the six angles is enough to make the vector undefined.
    assertTrue(new JointPositionVector(0, 0, Double.NaN, 0, 0, 0).isUndefined());
  }
}
