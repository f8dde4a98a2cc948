/*
 * Holds a canvas and a joint vector; when run, it passes the vector to the canvas's
 * setJointAngleVector. The vector is kept by reference.
 */
package com.ur.polyscope.visualizer.j3drunnables;

import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.visualizer.RobotCanvas3D;

public class UpdateRobotGraphicsRunnable implements Runnable
{
  private final RobotCanvas3D canvas;
  private final JointPositionVector jointPositionVector;

  public UpdateRobotGraphicsRunnable(RobotCanvas3D canvas, JointPositionVector jointPositionVector)
  {
    this.canvas = canvas;
    this.jointPositionVector = jointPositionVector;
  }

  @Override
  public void run()
  {
    canvas.setJointAngleVector(jointPositionVector);
  }
}
