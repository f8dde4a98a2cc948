package com.ur.polyscope.visualizer.j3dcomponent;

import java.awt.AWTEvent;

/**
 * A control drawn over the 3D view that receives the canvas's mouse events.
 */
public interface J3DComponent extends PostRenderer
{
  void dispatchEvent(AWTEvent e);

  String getName();

  void setName(String name);
}
