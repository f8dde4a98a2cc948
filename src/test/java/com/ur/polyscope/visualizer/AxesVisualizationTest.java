/*
 * Checks that the axes node keeps the given placement unchanged. It also checks that children 0 to
 * 2 are arrows coloured red, green and blue, whose second vertex ends 0.1 along x, y and z in
 * turn.
 */
package com.ur.polyscope.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class AxesVisualizationTest
{
  @Test
  public void redGreenBlueArrowsAlongXYZArePlacedByTheTransform()
  {
    Transform3D placement = new Transform3D();
    placement.setTranslation(new Vector3d(1, 2, 3));
    TransformGroup axes = AxesVisualization.getElementNode(placement);
    Transform3D placed = new Transform3D();
    axes.getTransform(placed);
    // The transform group must carry the given placement exactly, here the translation (1, 2, 3).
    assertEquals(placement, placed);
    Color[] colours = {Color.RED, Color.GREEN, Color.BLUE};
    for (int axis = 0; axis < 3; axis++)
    {
      Shape3D arrow = (Shape3D) axes.getChild(axis);
      Color3f colour = new Color3f();
      arrow.getAppearance().getColoringAttributes().getColor(colour);
      assertEquals(new Color3f(colours[axis]), colour);
      double[] tip = new double[3];
      // The expected tip has 0.1 on the arrow's own axis and zero on the others. For example,
      // child 1 (green) should end at (0, 0.1, 0).
      tip[axis] = 0.1;
      Point3d end = new Point3d();
      ((GeometryArray) arrow.getGeometry()).getCoordinate(1, end);
      assertTrue(end.toString(), end.epsilonEquals(new Point3d(tip), 1e-6));
    }
  }
}
