package com.ur.polyscope.visualizer;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;

/**
 * The program graphics of one canvas: a group in its scene.
 */
public class ProgramVisualization
{
  private final BranchGroup programGroup = new BranchGroup();

  /**
   * Adds the group to the scene directly: a new canvas is still hidden, and its queue drops work.
   */
  public ProgramVisualization(RobotCanvas3D canvas)
  {
    programGroup.setCapability(Group.ALLOW_CHILDREN_WRITE);
    programGroup.setCapability(Group.ALLOW_CHILDREN_EXTEND);
    canvas.addNodeToScene(programGroup);
  }

  public void clearVisualization()
  {
    programGroup.removeAllChildren();
  }
}
