package com.ur.polyscope.visualizer.geom;

import com.ur.polyscope.visualizer.RobotCanvas3D;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A feature that a camera can look at, from a view of {distance, azimuth, elevation}: the camera
 * sits at that distance from the feature's origin, turned by the azimuth about the feature's z axis
 * and raised by the elevation above its xy plane, looking at the origin with z up.
 */
public class ViewableGeomFeature extends GeomFeature
{
  private final double[] defaultView;
  private final double[] view;
  private final Transform3D cameraTransform = new Transform3D();
  private RobotCanvas3D viewSubscriber;

  public ViewableGeomFeature(Transform3D transform, double distance, double azimuth, double elevation)
  {
    super(transform);
    this.defaultView = new double[] {distance, azimuth, elevation};
    this.view = defaultView.clone();
    recalculateTransform();
  }

  /**
   * @return the live view {distance, azimuth, elevation}
   */
  public double[] getView()
  {
    return view;
  }

  public synchronized void moveView(double dDistance, double dAzimuth, double dElevation)
  {
    view[0] += dDistance;
    view[1] += dAzimuth;
    view[2] += dElevation;
    recalculateTransform();
  }

  public synchronized void resetView()
  {
    System.arraycopy(defaultView, 0, view, 0, view.length);
    recalculateTransform();
  }

  /**
   * Computes the camera transform in base coordinates and tells the view subscriber.
   */
  public synchronized void recalculateTransform()
  {
    double horizontal = view[0] * Math.cos(view[2]);
    Point3d eye = new Point3d(horizontal * Math.cos(view[1]), horizontal * Math.sin(view[1]), view[0] * Math.sin(view[2]));
    Transform3D cameraInFeature = new Transform3D();
    cameraInFeature.lookAt(eye, new Point3d(), new Vector3d(0, 0, 1));
    // lookAt gives the viewing transform; the camera's placement is its inverse.
    cameraInFeature.invert();
    cameraTransform.mul(getTransform(), cameraInFeature);
    if (viewSubscriber != null)
    {
      viewSubscriber.updateCamera(this);
    }
  }

  public Transform3D getCameraTransform()
  {
    return getCameraTransform(new Transform3D());
  }

  public synchronized Transform3D getCameraTransform(Transform3D into)
  {
    into.set(cameraTransform);
    return into;
  }

  /**
   * Makes the canvas the one told of camera changes, and tells it at once.
   */
  public synchronized void setViewSubscriber(RobotCanvas3D canvas)
  {
    viewSubscriber = canvas;
    canvas.updateCamera(this);
  }

  public synchronized void removeThisReferenceToBeUpdated()
  {
    viewSubscriber = null;
  }
}
