/*
 * Checks that the camera transform follows the view's distance, azimuth and elevation and keeps
 * world z up. It also checks that a subscriber set on a feature hears view changes until it is
 * removed.
 */
package com.ur.polyscope.visualizer.geom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ur.polyscope.visualizer.EmptyRobotCanvas3D;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class ViewableGeomFeatureTest
{
  @Test
  public void theCameraSitsAtTheViewsDistanceAzimuthAndElevationLookingAtTheFeatureWithZUp()
  {
    Transform3D placement = new Transform3D();
    placement.setTranslation(new Vector3d(1, 0, 0));
    // Distance 2, azimuth π/2 and elevation π/6 give a height of 2 sin(π/6) = 1 and a horizontal
    // reach of 2 cos(π/6) = √3 along +y. Added to the feature at (1, 0, 0), the eye is at (1, √3,
    // 1).
    Transform3D camera = new ViewableGeomFeature(placement, 2, Math.PI / 2, Math.PI / 6).getCameraTransform();
    Vector3d eye = new Vector3d();
    camera.get(eye);
    assertTrue(eye.toString(), eye.epsilonEquals(new Vector3d(1, Math.sqrt(3), 1), 1e-9));
    Vector3d looking = new Vector3d(0, 0, -1);
    camera.transform(looking);
    // The camera's −z axis points from the eye back to the feature: (0, −√3, −1) / 2 as a unit
    // vector.
    assertTrue(looking.toString(), looking.epsilonEquals(new Vector3d(0, -Math.sqrt(3) / 2, -0.5), 1e-9));
    Vector3d up = new Vector3d(0, 1, 0);
    camera.transform(up);
    // The camera's up axis becomes a tilted world direction that still has positive z.
    assertTrue(up.toString(), up.epsilonEquals(new Vector3d(0, -0.5, Math.sqrt(3) / 2), 1e-9));
  }

  @Test
  public void theSubscriberIsToldOfEveryChangeUntilItIsRemoved()
  {
    ViewableGeomFeature feature = new ViewableGeomFeature(new Transform3D(), 2, 0, 0);
    int[] told = new int[1];
    // An EmptyRobotCanvas3D that only counts its updateCamera calls.
    feature.setViewSubscriber(new EmptyRobotCanvas3D()
    {
      @Override
      public void updateCamera(ViewableGeomFeature view)
      {
        told[0]++;
      }
    });
    feature.moveView(0.5, 0.1, 0.2);
    // moveView adds to distance, azimuth and elevation in turn: (2, 0, 0) + (0.5, 0.1, 0.2).
    assertArrayEquals(new double[] {2.5, 0.1, 0.2}, feature.getView(), 1e-9);
    feature.resetView();
    Vector3d eye = new Vector3d();
    feature.getCameraTransform().get(eye);
    // resetView restores the starting view, with distance 2 at azimuth 0 putting the eye at (2, 0,
    // 0).
    assertTrue(eye.toString(), eye.epsilonEquals(new Vector3d(2, 0, 0), 1e-9));
    // Three updates have reached the subscriber after setting it, moveView and resetView.
    assertEquals(3, told[0]);
    feature.removeThisReferenceToBeUpdated();
    feature.moveView(1, 0, 0);
    // After removeThisReferenceToBeUpdated, a further moveView leaves the count at three.
    assertEquals(3, told[0]);
  }
}
