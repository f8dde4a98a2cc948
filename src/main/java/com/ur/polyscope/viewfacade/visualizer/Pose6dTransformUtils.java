package com.ur.polyscope.viewfacade.visualizer;

import com.ur.monitor.model.Pose6d;

import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

public final class Pose6dTransformUtils
{
  private Pose6dTransformUtils()
  {
  }

  /**
   * The transform with the pose's translation and the rotation of its rotation vector; a zero
   * rotation vector is no rotation.
   */
  public static Transform3D getTransform3D(Pose6d pose)
  {
    Vector3d rot = pose.getRot();
    Transform3D transform = new Transform3D();
    transform.setRotation(new AxisAngle4d(rot, rot.length()));
    transform.setTranslation(pose.getPos());
    return transform;
  }
}
