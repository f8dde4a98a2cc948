/*
 * Shows or hides a fixed set of nodes by attaching or detaching an inner branch group under an
 * outer one that stays in the scene.
 */
package com.ur.polyscope.visualizer;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;

public class SetVisibilityDecorator
{
  private final BranchGroup externalBranchGroup = new BranchGroup();
  private final BranchGroup internalBranchGroup;

  public SetVisibilityDecorator(Node... children)
  {
    // Allow children to be written and extended after the graph is live
    externalBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
    externalBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
    // Lets the whole decorator be removed from a live scene through detach().
    externalBranchGroup.setCapability(BranchGroup.ALLOW_DETACH);
    internalBranchGroup = new BranchGroup();
    internalBranchGroup.setCapability(BranchGroup.ALLOW_DETACH);
    for (Node each : children)
    {
      internalBranchGroup.addChild(each);
    }
  }

  public Node getJ3DNode()
  {
    return externalBranchGroup;
  }

  public void setVisible(boolean visible)
  {
    // The inner group is the only child ever added, so having any child means shown, and repeated
    // calls with the same flag do nothing.
    boolean currentlyVisible = externalBranchGroup.getAllChildren().hasMoreElements();
    if (currentlyVisible && !visible)
    {
      internalBranchGroup.detach();
    }
    else if (!currentlyVisible && visible)
    {
      externalBranchGroup.addChild(internalBranchGroup);
    }
  }

  public void detach()
  {
    externalBranchGroup.detach();
  }
}
