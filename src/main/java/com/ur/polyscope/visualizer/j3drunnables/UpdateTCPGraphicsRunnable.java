/*
 * Holds a canvas and a TCP pose in robot-base coordinates, and passes the pose to the canvas's
 * updateTCP when run. This lets the TCP update be handed to whatever thread runs the runnable.
 */
package com.ur.polyscope.visualizer.j3drunnables;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.visualizer.RobotCanvas3D;

public class UpdateTCPGraphicsRunnable implements Runnable
{
  private final RobotCanvas3D canvas;
  private final Pose6d tcpInBaseCoordinates;

  public UpdateTCPGraphicsRunnable(RobotCanvas3D canvas, Pose6d tcpInBaseCoordinates)
  {
    this.canvas = canvas;
    this.tcpInBaseCoordinates = tcpInBaseCoordinates;
  }

  @Override
  public void run()
  {
    canvas.updateTCP(tcpInBaseCoordinates);
  }
}
