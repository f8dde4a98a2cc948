package com.ur.polyscope.visualizer.geom;

import javax.media.j3d.Transform3D;

/**
 * A feature of the setup, placed in robot-base coordinates.
 */
public class GeomFeature
{
  private final Transform3D transform;

  public GeomFeature(Transform3D transform)
  {
    this.transform = new Transform3D(transform);
  }

  public Transform3D getTransform()
  {
    return new Transform3D(transform);
  }
}
