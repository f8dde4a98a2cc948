package com.ur.polyscope.viewfacade.visualizer;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;

import java.awt.Component;

/**
 * The visualizer as the rest of the application sees it. Every method but createCanvas takes a
 * canvas that createCanvas gave.
 */
public interface VisualizerFactory
{
  Component createCanvas();

  void showRobot(Component canvas, JointPositionVector actualJointPositionVector);

  void showTCP(Component canvas, boolean visible, boolean axesVisible);

  void updateTCP(Component canvas, Pose6d tcpInBaseCoordinates);

  void showZoomControls(Component canvas, boolean show);

  void setDebugName(Component canvas, String debugName);
}
