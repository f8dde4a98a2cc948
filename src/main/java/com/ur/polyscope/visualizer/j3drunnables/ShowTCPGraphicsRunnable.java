/*
 * Captures a canvas and two TCP display flags, then applies both flags to the canvas when run,
 * setting visibility before the axes.
 */
package com.ur.polyscope.visualizer.j3drunnables;

import com.ur.polyscope.visualizer.RobotCanvas3D;

public class ShowTCPGraphicsRunnable implements Runnable
{
  private final RobotCanvas3D canvas;
  private final boolean visible;
  private final boolean axesVisible;

  public ShowTCPGraphicsRunnable(RobotCanvas3D canvas, boolean visible, boolean axesVisible)
  {
    this.canvas = canvas;
    this.visible = visible;
    this.axesVisible = axesVisible;
  }

  @Override
  public void run()
  {
    canvas.setShowTcp(visible);
    canvas.setShowTcpAxes(axesVisible);
  }
}
