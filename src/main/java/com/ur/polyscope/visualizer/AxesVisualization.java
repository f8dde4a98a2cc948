/*
 * Builds a Java 3D coordinate-frame marker of three coloured arrows: red along X, green along Y
 * and blue along Z, each 0.1 units long and drawn with 3-pixel solid lines. getElementNode()
 * assembles the three arrow shapes under one TransformGroup. Its overload then places that group
 * with a given transform. Each arrow comes from getArrowFromPointToPoint, which uses the other two
 * axes as the directions in which to spread the arrowhead barbs.
 */
package com.ur.polyscope.visualizer;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class AxesVisualization
{
  /**
   * Returns an unshaded LineArray of five segments: the shaft from start to end, plus four barbs.
   * Each barb runs from end back to a point 80% of the way along the shaft, offset by ±0.015 along
   * axis1 or axis2. Only the directions of the two axis vectors matter, because they are
   * normalized before scaling. For the X arrow from (0,0,0) to (0.1,0,0) with the Y and Z axes,
   * the barbs end at (0.08,±0.015,0) and (0.08,0,±0.015).
   */
  private static LineArray getArrowFromPointToPoint(Vector3d start, Vector3d end, Vector3d axis1In, Vector3d axis2In)
  {
    Vector3d axis1 = new Vector3d(axis1In);
    axis1.normalize();
    axis1.scale(0.015);

    Vector3d axis2 = new Vector3d(axis2In);
    axis2.normalize();
    axis2.scale(0.015);

    // start + 0.8·(end − start) is the base of the arrowhead, so the head covers the last fifth of
    // the shaft.
    Vector3d pointAlongLineCloseToEnd = new Vector3d();
    pointAlongLineCloseToEnd.sub(end, start);
    pointAlongLineCloseToEnd.scale(0.8);
    pointAlongLineCloseToEnd.add(start);

    // LineArray reads the points as consecutive pairs, so indices 0-1 form the shaft and each
    // later pair is one barb starting at end. Ten points give five segments.
    Point3d[] pointArray = new Point3d[10];
    pointArray[0] = new Point3d(start);
    pointArray[1] = new Point3d(end);

    Vector3d tempPoint1 = new Vector3d();
    tempPoint1.add(pointAlongLineCloseToEnd, axis1);
    pointArray[2] = new Point3d(end);
    pointArray[3] = new Point3d(tempPoint1);

    Vector3d tempPoint2 = new Vector3d();
    // scale(-1.0, axis1) sets this vector to −axis1, mirroring the barb from indices 2-3 to the
    // opposite side of the shaft.
    tempPoint2.scale(-1.0, axis1);
    tempPoint2.add(pointAlongLineCloseToEnd);
    pointArray[4] = new Point3d(end);
    pointArray[5] = new Point3d(tempPoint2);

    Vector3d tempPoint3 = new Vector3d();
    tempPoint3.add(pointAlongLineCloseToEnd, axis2);
    pointArray[6] = new Point3d(end);
    pointArray[7] = new Point3d(tempPoint3);

    Vector3d tempPoint4 = new Vector3d();
    tempPoint4.scale(-1.0, axis2);
    tempPoint4.add(pointAlongLineCloseToEnd);
    pointArray[8] = new Point3d(end);
    pointArray[9] = new Point3d(tempPoint4);

    // Only COORDINATES is requested, so the lines get their colour from the Appearance supplied by
    // the caller.
    LineArray arrow = new LineArray(10, GeometryArray.COORDINATES);
    arrow.setCoordinates(0, pointArray);

    return arrow;
  }

  /**
   * Builds the same axes group and sets its transform, so the frame appears at the pose given in
   * world coordinates.
   */
  public static TransformGroup getElementNode(Transform3D worldTcoordinatesystem)
  {
    TransformGroup tg = getElementNode();
    tg.setTransform(worldTcoordinatesystem);
    return tg;
  }


  /**
   * The three arrows share one TransformGroup, so moving the group moves the whole frame. Each
   * arrow spreads its head along the two axes perpendicular to it, giving a cross-shaped head.
   */
  public static TransformGroup getElementNode()
  {
    Vector3d origo = new Vector3d();

    Vector3d xAxis = new Vector3d(1.0,0.0,0.0);
    // Each axis vector, scaled to length 0.1, sets the arrow length and also serves as a barb
    // direction for the other arrows.
    xAxis.scale(0.1);

    Vector3d yAxis = new Vector3d(0.0,1.0,0.0);
    yAxis.scale(0.1);

    Vector3d zAxis = new Vector3d(0.0,0.0,1.0);
    zAxis.scale(0.1);

    Vector3d pointForEndOfXAxis = new Vector3d();
    pointForEndOfXAxis.add(origo, xAxis);

    Vector3d pointForEndOfYAxis = new Vector3d();
    pointForEndOfYAxis.add(origo, yAxis);

    Vector3d pointForEndOfZAxis = new Vector3d();
    pointForEndOfZAxis.add(origo, zAxis);

    TransformGroup tg = new TransformGroup();
    // ALLOW_TRANSFORM_WRITE lets setTransform be called on the group after it is attached to a
    // live scene, for example to move the frame later.
    tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

    LineArray xLine = getArrowFromPointToPoint(origo, pointForEndOfXAxis, yAxis, zAxis);
    Appearance xAppearance = new Appearance();
    xAppearance.setColoringAttributes(new ColoringAttributes(new Color3f(Color.RED), ColoringAttributes.FASTEST));
    xAppearance.setLineAttributes(new LineAttributes(3.0f, LineAttributes.PATTERN_SOLID, false));
    Shape3D xShape = new Shape3D(xLine, xAppearance);
    tg.addChild(xShape);

    LineArray yLine = getArrowFromPointToPoint(origo, pointForEndOfYAxis, xAxis, zAxis);
    Appearance yAppearance = new Appearance();
    yAppearance.setColoringAttributes(new ColoringAttributes(new Color3f(Color.GREEN), ColoringAttributes.FASTEST));
    yAppearance.setLineAttributes(new LineAttributes(3.0f, LineAttributes.PATTERN_SOLID, false));
    Shape3D yShape = new Shape3D(yLine, yAppearance);
    tg.addChild(yShape);

    LineArray zLine = getArrowFromPointToPoint(origo, pointForEndOfZAxis, xAxis, yAxis);
    Appearance zAppearance = new Appearance();
    zAppearance.setColoringAttributes(new ColoringAttributes(new Color3f(Color.BLUE), ColoringAttributes.FASTEST));
    zAppearance.setLineAttributes(new LineAttributes(3.0f, LineAttributes.PATTERN_SOLID, false));
    Shape3D zShape = new Shape3D(zLine, zAppearance);
    tg.addChild(zShape);

    return tg;
  }

}
