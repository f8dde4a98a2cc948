/*
 * Supplies the two looks that VisualizationProvider gives to arm links and joint caps.
 */
package com.ur.polyscope.robot.configuration.visualization;

import javax.media.j3d.Appearance;

public interface RobotAppearance
{
  Appearance metalAppearance();

  Appearance bluePlasticAppearance();
}
