/*
 * Defines a scene-element contract: a visualizer provides a Java 3D node, can be initialized and
 * cleared, and reacts to a tool pose. The nested aggregator takes an injected set of visualizers
 * and forwards every call to each one. It does this only when the canvas factory reports a real 3D
 * canvas; otherwise every call does nothing.
 */
package com.ur.polyscope.visualizer;

import com.ur.monitor.model.Pose6d;

import java.util.Set;

import javax.inject.Inject;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;

public interface ElementsVisualizer
{
  Node getElementNode();

  void initialize();

  void clearVisualization();

  void displayProximity(Pose6d tcpPose);

  /**
   * Every method repeats the same guard, so a null factory or one without a real canvas turns all
   * calls into no-ops.
   */
  static class ElementsVisualizerAggregator implements ElementsVisualizer
  {
    private final Set<ElementsVisualizer> visualizers;
    private final RobotCanvas3DFactory factory;

    @Inject
    ElementsVisualizerAggregator(Set<ElementsVisualizer> visualizers, RobotCanvas3DFactory factory)
    {
      this.visualizers = visualizers;
      this.factory = factory;
    }

    @Override
    public Node getElementNode()
    {
      // Each call builds a new BranchGroup holding the node of every member visualizer, in the
      // set's iteration order.
      if (factory != null && factory.hasActualCanvas())
      {
        BranchGroup result = new BranchGroup();
        for (ElementsVisualizer each : visualizers)
          result.addChild(each.getElementNode());
        return result;
      }
      else
      {
        // Callers receive null rather than an empty group when there is no real canvas, so they
        // must handle null.
        return null;
      }
    }

    @Override public void initialize()
    {
      if (factory != null && factory.hasActualCanvas())
      {
        for (ElementsVisualizer each : visualizers)
          each.initialize();
      }
    }

    @Override public void clearVisualization()
    {
      if (factory != null && factory.hasActualCanvas())
      {
        for (ElementsVisualizer each : visualizers)
          each.clearVisualization();
      }
    }

    @Override public void displayProximity(Pose6d tcpPose)
    {
      if (factory != null && factory.hasActualCanvas())
      {
        // The same pose is passed to each visualizer in turn.
        for (ElementsVisualizer each : visualizers)
          each.displayProximity(tcpPose);
      }
    }
  }

}
