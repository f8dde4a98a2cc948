/*
 * Tests the zoom controls without a window. A ZoomRenderer is drawn into an off-screen image for a
 * robot view and for a tool view, and a J3DButton and a J3DSlider are fed hand-built mouse events.
 * The zoom-range test shows that the tool view maps the slider onto a different distance range
 * from the robot view.
 */
package com.ur.polyscope.visualizer.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.ur.polyscope.visualizer.UnsupportedEventType;
import com.ur.polyscope.visualizer.example.VisualizerExample;
import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;
import com.ur.polyscope.visualizer.j3dcomponent.J3DButton;
import com.ur.polyscope.visualizer.j3dcomponent.J3DSlider;
import com.ur.polyscope.visualizer.viewfacade.FeaturesLookup;
import com.ur.polyscope.visualizer.viewfacade.ISetupFeatureContainerNode;
import com.ur.polyscope.visualizer.viewfacade.IToolView;

import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.Transform3D;
import javax.swing.JPanel;

import org.junit.Test;

public class ZoomControlsTest
{
  private final JPanel panel = new JPanel();

  private MouseEvent mouse(int id, int x, int y)
  {
    // Events use panel as their source, a click count of 1 and no screen coordinates.
    return new MouseEvent(panel, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
  }

  private static class ToolView extends ViewableGeomFeature implements IToolView
  {
    ToolView()
    {
      // A tool view at the origin with distance 2.0, which is the middle of its range: 1.0 + 0.5 ×
      // 2.0.
      super(new Transform3D(), 2.0, 0, 0);
    }
  }

  @Test
  public void theSliderFollowsAndSetsTheToolAndTheRobotDistanceRangesAndAZoomStepMovesByTheStep()
  {
    ViewableGeomFeature[] views = {new ViewableGeomFeature(new Transform3D(), 2.65, 0, 0), new ToolView()};
    // Each pair is a start and a span, not an end. The robot range is 0.3 to 5.0 and the tool
    // range 1.0 to 3.0, and each view starts at its midpoint (2.65 and 2.0).
    double[][] ranges = {{0.3, 4.7}, {1.0, 2.0}};
    panel.setSize(100, 700);
    for (int i = 0; i < views.length; i++)
    {
      ISetupFeatureContainerNode container = new VisualizerExample.FeatureContainer(views[i]);
      ViewBehaviorWrapper holder = new ViewBehaviorWrapper(new FeaturesLookup.Template()
      {
        @Override
        public ISetupFeatureContainerNode getFeatureContainer()
        {
          return container;
        }
      });
      ZoomRenderer zoom = new ZoomRenderer(panel, holder);
      zoom.render(new BufferedImage(100, 700, BufferedImage.TYPE_INT_RGB).createGraphics());
      // After one render, the slider reads each view's distance as the fraction 0.5.
      assertEquals(0.5, zoom.getDistanceFromCamera(), 1e-9);
      holder.setViewBehavior(ViewBehavior.ZOOMING_OUT);
      new UpdateZoomInCanvas(holder).run();
      // One run while ZOOMING_OUT moves 0.05 farther: 2.65 to 2.70 for the robot view and 2.0 to
      // 2.05 for the tool view.
      assertEquals(ranges[i][0] + 0.5 * ranges[i][1] + 0.05, views[i].getView()[0], 1e-9);
      // The slider spans y 124 to 524 at x 48 to 80.
      zoom.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, 64, 424));
      // y 424 lies (424 − 124) / 400 = 0.75 down the slider. That gives 0.3 + 0.75 × 4.7 = 3.825
      // for the robot view and 1.0 + 0.75 × 2.0 = 2.5 for the tool view.
      assertEquals(ranges[i][0] + 0.75 * ranges[i][1], views[i].getView()[0], 1e-9);
    }
  }

  @Test
  public void theButtonHearsOnlyAPressInsideItAndTheReleaseEndingIt()
  {
    // A 32 × 32 button at (10, 10) covers pixels 10 to 41 on both axes.
    J3DButton button = new J3DButton(null, null, 32, 32);
    button.setLocation(10, 10);
    List<String> heard = new ArrayList<>();
    button.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent e)
      {
        heard.add("pressed");
      }

      @Override
      public void mouseReleased(MouseEvent e)
      {
        heard.add("released");
      }
    });
    button.dispatchEvent(mouse(MouseEvent.MOUSE_RELEASED, 20, 20));
    button.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, 50, 50));
    button.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, 20, 20));
    button.dispatchEvent(mouse(MouseEvent.MOUSE_RELEASED, 60, 60));
    // The stray release, the outside press at (50, 50) and nothing else are ignored. The inside
    // press is heard, and so is the release that ends it, even though that release lies at (60,
    // 60), outside the button.
    assertEquals(List.of("pressed", "released"), heard);
    // Any event that is not a mouse event makes the button throw UnsupportedEventType.
    assertThrows(UnsupportedEventType.class, () -> button.dispatchEvent(new FocusEvent(panel, FocusEvent.FOCUS_GAINED)));
  }

  @Test
  public void theSliderFiresForAPressOrDragInsideItButNotForSetValue()
  {
    J3DSlider slider = new J3DSlider();
    // The slider runs from y 100 to 300, and events use the same coordinates as its bounds.
    slider.setBounds(0, 100, 20, 200);
    List<Object> fired = new ArrayList<>();
    slider.addPropertyChangeListener(e -> fired.add(e.getNewValue()));
    slider.setValue(0.3);
    slider.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, 10, 50));
    slider.dispatchEvent(mouse(MouseEvent.MOUSE_MOVED, 10, 150));
    slider.dispatchEvent(mouse(MouseEvent.MOUSE_DRAGGED, 10, 250));
    // setValue fires nothing, the press at y 50 is above the slider, and the move at y 150 is not
    // a drag. Only the drag at 250, which is (250 − 100) / 200 = 0.75 down, fires.
    assertEquals(List.of(0.75), fired);
    // Non-mouse events throw here as they do for the button.
    assertThrows(UnsupportedEventType.class, () -> slider.dispatchEvent(new FocusEvent(panel, FocusEvent.FOCUS_GAINED)));
  }
}
