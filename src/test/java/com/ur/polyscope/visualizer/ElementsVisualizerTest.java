/*
 * Binds one recording ElementsVisualizer into the multibound set and checks what the injected
 * ElementsVisualizer does. While 3D is on, it passes initialize, clear and proximity calls on in
 * order and puts the registered node first in a BranchGroup. Once enable3DRender=false is written,
 * the same calls reach nothing and getElementNode returns null.
 */
package com.ur.polyscope.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.inject.multibindings.Multibinder;
import com.ur.monitor.model.Pose6d;

import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;

import org.junit.Test;

public class ElementsVisualizerTest extends CanvasTestSupport
{
  @Test
  public void forwardsToTheRegisteredVisualizersOnlyWhile3DIsOn() throws Exception
  {
    Registered registered = new Registered();
    // This extra module goes through injector(), so it is installed ahead of the visualizer
    // module.
    ElementsVisualizer elements = injector(binder -> Multibinder.newSetBinder(binder, ElementsVisualizer.class)
        .addBinding().toInstance(registered)).getInstance(ElementsVisualizer.class);
    elements.initialize();
    elements.clearVisualization();
    elements.displayProximity(new Pose6d());
    // The registered visualizer's node is child 0 of the group the forwarder returns.
    assertSame(registered.node, ((BranchGroup) elements.getElementNode()).getChild(0));
    assertEquals(List.of("initialize", "clear", "proximity"), registered.calls);
    // The setting changes mid-test on the same instance, so the forwarder must read it when
    // called, not when built.
    settings("enable3DRender=false\n");
    elements.initialize();
    elements.clearVisualization();
    elements.displayProximity(new Pose6d());
    assertNull(elements.getElementNode());
    // The count is still three, so none of the second round of calls reached the registered
    // visualizer.
    assertEquals(3, registered.calls.size());
  }

  private static class Registered implements ElementsVisualizer
  {
    /**
     * Records each call in order so the test can compare the sequence.
     */
    final List<String> calls = new ArrayList<>();
    final Node node = new BranchGroup();

    @Override
    public Node getElementNode()
    {
      return node;
    }

    @Override
    public void initialize()
    {
      calls.add("initialize");
    }

    @Override
    public void clearVisualization()
    {
      calls.add("clear");
    }

    @Override
    public void displayProximity(Pose6d tcpPose)
    {
      calls.add("proximity");
    }
  }
}
