/*
 * With enable3DRender=false, the factory's canvas is a RobotCanvas3D that does not render and
 * shows a label as its first child. The test checks that showRobot, showZoomControls and
 * pickClosest(null) all run on it, that pickClosest gives null, and that an added overlay is
 * placed at the bottom of its BorderLayout.
 */
package com.ur.polyscope.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.visualizer.j3dcomponent.J3DComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * With enable3DRender=false the factory hands out the disabled panel, and the facade still works
 * on it.
 */
public class DisabledRenderingTest extends CanvasTestSupport
{
  @Test
  public void theCanvasIsTheDisabledPanelWithOverlaysAlongTheBottom() throws Exception
  {
    settings("enable3DRender=false\n");
    Component canvas = visualizer.createCanvas();
    RobotCanvas3D panel = (RobotCanvas3D) canvas;
    assertFalse(panel.isActualCanvas());
    assertEquals("3D Rendering disabled", ((JLabel) ((Container) canvas).getComponent(0)).getText());
    visualizer.showRobot(canvas, new JointPositionVector(0, 0, 0, 0, 0, 0));
    visualizer.showZoomControls(canvas, true);
    // On this panel, picking returns null even when the event is null.
    assertNull(panel.pickClosest(null));
    Overlay overlay = new Overlay();
    panel.addJ3DComponent(overlay);
    assertEquals(BorderLayout.SOUTH, ((BorderLayout) ((Container) canvas).getLayout()).getConstraints(overlay));
  }

  /**
   * Because it is a JPanel, the panel can add it to its layout. It draws nothing.
   */
  private static class Overlay extends JPanel implements J3DComponent
  {
    @Override
    public void render(Graphics2D g2d)
    {
    }
  }
}
