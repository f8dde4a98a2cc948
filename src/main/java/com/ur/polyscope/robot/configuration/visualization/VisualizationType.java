/*
 * Chooses the real or the shadow arm; the shadow arm gets metal joint caps.
 */
package com.ur.polyscope.robot.configuration.visualization;

public enum VisualizationType
{
  REAL, SHADOW;

  public boolean isShadow()
  {
    return this == SHADOW;
  }
}
