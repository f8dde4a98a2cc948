package com.ur.monitor.model;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

/**
 * The six joint angles of the arm, in radians.
 */
public class JointPositionVector
{
  private final double[] angles;

  public JointPositionVector(double... angles)
  {
    this.angles = angles.clone();
  }

  /**
   * True when any angle is NaN.
   */
  public boolean isUndefined()
  {
    for (double each : angles)
    {
      if (Double.isNaN(each))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Turns each link by its joint angle: link i gets its placement times the rotation by angle i
   * about its axis.
   */
  public void transform(LinkTransform[] links)
  {
    for (int i = 0; i < links.length; i++)
    {
      links[i].turn(angles[i]);
    }
  }

  /**
   * One link of the arm: its group, its fixed placement on the previous link and its joint axis.
   */
  public static class LinkTransform
  {
    private final TransformGroup group;
    private final Transform3D placement;
    private final Vector3d axis;

    public LinkTransform(TransformGroup group, Transform3D placement, Vector3d axis)
    {
      this.group = group;
      this.placement = new Transform3D(placement);
      this.axis = new Vector3d(axis);
    }

    void turn(double angle)
    {
      Transform3D rotation = new Transform3D();
      rotation.setRotation(new AxisAngle4d(axis, angle));
      Transform3D transform = new Transform3D(placement);
      transform.mul(rotation);
      group.setTransform(transform);
    }
  }
}
