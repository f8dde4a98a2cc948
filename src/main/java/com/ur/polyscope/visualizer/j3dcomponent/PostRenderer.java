package com.ur.polyscope.visualizer.j3dcomponent;

import java.awt.Graphics2D;

/**
 * Draws over the 3D view after each frame.
 */
public interface PostRenderer
{
  void render(Graphics2D g2d);
}
