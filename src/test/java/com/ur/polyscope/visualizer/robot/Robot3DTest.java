/*
 * Checks that redrawing a live robot arm replaces the earlier arm instead of adding a second one.
 */
package com.ur.polyscope.visualizer.robot;

import static org.junit.Assert.assertEquals;

import com.ur.polyscope.robot.configuration.controller.ConfigurationState;
import com.ur.polyscope.robot.configuration.visualization.VisualizationProvider;
import com.ur.polyscope.robot.configuration.visualization.VisualizationType;
import com.ur.polyscope.visualizer.internal.appearance.MetalRobotAppearance;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Locale;
import javax.media.j3d.VirtualUniverse;

import org.junit.Test;

public class Robot3DTest
{
  @Test
  public void drawingALiveArmAgainReplacesTheArmDrawnBefore()
  {
    ConfigurationState configuration = new ConfigurationState();
    configuration.setConfigurationReceived(true);
    Robot3D robot = new RobotFactory(new VisualizationProvider(configuration))
        .build(new MetalRobotAppearance(), VisualizationType.REAL);
    BranchGroup scene = new BranchGroup();
    scene.addChild(robot);
    // Attaching the scene to a Locale makes it live, so both draws run under live scene-graph
    // rules.
    new Locale(new VirtualUniverse()).addBranchGraph(scene);
    robot.drawRobot();
    robot.drawRobot();
    // Two draws leave a single child, so the second draw removed the first arm before adding its
    // own.
    assertEquals(1, robot.numChildren());
  }
}
