/*
 * Each test opens a real canvas in a window, drives it with controller data, facade calls, camera
 * changes or mouse events, and checks the result on screen. It reads pixels at projected world
 * points on the arm, the TCP marker or the view feature, and waits with await because the renderer
 * draws on its own thread. The camera looks from +y, so a probe at world x −0.5 lies to the right
 * of centre.
 */
package com.ur.polyscope.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;
import com.ur.polyscope.visualizer.j3dcomponent.J3DComponent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.PickInfo;
import javax.media.j3d.Shape3D;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * What a 3D canvas from VisualizerFactory does, run as the application runs it.
 */
public class VisualizerCanvasTest extends CanvasTestSupport
{
  @Test
  public void armStaysHiddenUntilPositionDataThenIsDrawn() throws Exception
  {
    Component canvas = open();
    assertTrue(((RobotCanvas3D) canvas).isActualCanvas());
    // No position data has arrived yet, so the point at height 0.6 above the base still shows
    // background.
    assertTrue(isBackground(colorAt(canvas, 0, 0, 0.6)));
    controllerReports(true);
    // controllerReports sends configuration, robot type and position data, and the arm then covers
    // the probe.
    await("arm drawn", () -> !isBackground(colorAt(canvas, 0, 0, 0.6)));
  }

  @Test
  public void showRobotTurnsTheLinks() throws Exception
  {
    Component canvas = open();
    controllerReports(true);
    // With the default joints the arm stands upright and covers height 0.9.
    await("upright arm", () -> !isBackground(colorAt(canvas, 0, 0, 0.9)));
    visualizer.showRobot(canvas, new JointPositionVector(0, -Math.PI / 2, 0, 0, 0, 0));
    // With the second joint at −π/2 the arm leans along −x. Height 0.9 clears, and the point
    // (−0.5, 0, 0.19) is covered.
    await("arm along -x", () -> isBackground(colorAt(canvas, 0, 0, 0.9)) && !isBackground(colorAt(canvas, -0.5, 0, 0.19)));
  }

  @Test
  public void updatesAreDroppedWhileHiddenAndRunAtOnceWithoutRenderer() throws Exception
  {
    Component canvas = open();
    RobotCanvas3D robotCanvas = (RobotCanvas3D) canvas;
    boolean[] ran = new boolean[2];
    // A runnable queued while the canvas is hidden does not run when the canvas is shown again.
    // After 300 ms its flag is still false.
    SwingUtilities.invokeAndWait(() -> canvas.setVisible(false));
    robotCanvas.addQueue(() -> ran[0] = true);
    SwingUtilities.invokeAndWait(() -> canvas.setVisible(true));
    Thread.sleep(300);
    assertFalse(ran[0]);
    ((Canvas3D) canvas).stopRenderer();
    // With the renderer stopped, the queued runnable has already run by the time addQueue returns.
    robotCanvas.addQueue(() -> ran[1] = true);
    assertTrue(ran[1]);
  }

  /**
   * A canvas with position data but no configuration: the TCP marker at (-0.3, 0, 0.8) and no arm.
   */
  private Component canvasWithMarkerAlone() throws Exception
  {
    Component canvas = open();
    controllerReports(false);
    // Turns the TCP marker on for this canvas.
    visualizer.showTCP(canvas, true, false);
    visualizer.updateTCP(canvas, new Pose6d(-0.3, 0, 0.8, 0, 0, 0));
    await("marker at pose", () -> !isBackground(colorAt(canvas, -0.3, 0, 0.8)));
    return canvas;
  }

  @Test
  public void tcpMarkerShowsAtPoseAndNaNPoseGoesToOrigin() throws Exception
  {
    Component canvas = canvasWithMarkerAlone();
    // A NaN in the rotation moves the marker to the origin instead of (−0.3, 0, 0.8).
    visualizer.updateTCP(canvas, new Pose6d(-0.3, 0, 0.8, Double.NaN, 0, 0));
    await("marker at origin", () -> isBackground(colorAt(canvas, -0.3, 0, 0.8)) && !isBackground(colorAt(canvas, 0, 0, 0)));
    visualizer.showTCP(canvas, false, false);
    await("marker hidden", () -> isBackground(colorAt(canvas, 0, 0, 0)));
  }

  @Test
  public void pickClosestReturnsTheGeometryUnderTheMouse() throws Exception
  {
    Component canvas = canvasWithMarkerAlone();
    RobotCanvas3D robotCanvas = (RobotCanvas3D) canvas;
    // A pick at the marker's pixel hits a Shape3D. A pick at the mirrored x 0.3, where nothing is
    // drawn, returns null.
    PickInfo picked = robotCanvas.pickClosest(mouse(canvas, MouseEvent.MOUSE_CLICKED, pixel(canvas, -0.3, 0, 0.8)));
    assertTrue(picked.getNode() instanceof Shape3D);
    assertNull(robotCanvas.pickClosest(mouse(canvas, MouseEvent.MOUSE_CLICKED, pixel(canvas, 0.3, 0, 0.8))));
  }

  @Test
  public void cameraLooksAtTheViewFeatureAndDraggingTurnsIt() throws Exception
  {
    Component canvas = open();
    Point centre = new Point(canvas.getWidth() / 2, canvas.getHeight() / 2);
    // Once the camera faces the feature, the feature at (0, 0, 0.5) projects to within 2 pixels of
    // the canvas centre.
    await("looking at the feature", () -> pixel(canvas, 0, 0, 0.5).distance(centre) < 2);
    Point before = pixel(canvas, -0.3, 0, 0.5);
    SwingUtilities.invokeAndWait(() -> {
      canvas.dispatchEvent(mouse(canvas, MouseEvent.MOUSE_PRESSED, new Point(100, 200)));
      canvas.dispatchEvent(mouse(canvas, MouseEvent.MOUSE_DRAGGED, new Point(200, 200)));
    });
    // A 100-pixel drag to the right lowers the azimuth by 100 × 3.14 / width, and this is read
    // right after the events are handled. On a 400-wide canvas the drop is 0.785, taking π/2 to
    // about 0.786. The picture changes later, which is why the next line waits.
    assertEquals(Math.PI / 2 - 100 * 3.14 / canvas.getWidth(), view.getView()[1], 1e-9);
    await("view turned", () -> !pixel(canvas, -0.3, 0, 0.5).equals(before));
  }

  @Test
  public void updateCameraAnimatesToAnotherFeatureOverTheTransitionTime() throws Exception
  {
    Component canvas = open();
    RobotCanvas3D robotCanvas = (RobotCanvas3D) canvas;
    Point centre = new Point(canvas.getWidth() / 2, canvas.getHeight() / 2);
    ViewableGeomFeature other = viewAt(-0.6, 0, 0.5);
    // Before the transition starts, the other feature lies more than 100 pixels from the centre.
    assertTrue(pixel(canvas, -0.6, 0, 0.5).distance(centre) > 100);
    robotCanvas.setTransitionTime(1.0f);
    robotCanvas.setTransitionEnabled(true);
    long start = System.currentTimeMillis();
    robotCanvas.updateCamera(other);
    await("arrived", () -> pixel(canvas, -0.6, 0, 0.5).distance(centre) < 2);
    long took = System.currentTimeMillis() - start;
    // With a transition time of 1.0, the camera arrives no sooner than 950 ms, allowing 50 ms for
    // timer slack.
    assertTrue(took + " ms", took >= 950);
  }

  @Test
  public void zoomButtonZoomsWhileHeldAndTheSliderSetsTheDistance() throws Exception
  {
    Component canvas = open();
    visualizer.showZoomControls(canvas, true);
    // The zoom strip takes the rightmost 52 pixels, and x sits 16 pixels into it.
    int x = canvas.getWidth() - 52 + 16;
    int middle = (canvas.getHeight() - 52) / 2;
    // Zoom-in sits height/3.5 above the strip's middle, less 16. On a 400-pixel height that is
    // middle 174, minus 114, minus 16, giving y = 44.
    Point zoomIn = new Point(x, middle - (int) (canvas.getHeight() / 3.5) - 16);
    // A white pixel 12 up and 12 left of that point shows the button has been drawn.
    await("zoom-in drawn", () -> colorAt(canvas, new Point(x - 12, zoomIn.y - 12)).equals(Color.WHITE));
    double before = view.getView()[0];
    SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(mouse(canvas, MouseEvent.MOUSE_PRESSED, zoomIn)));
    // While the press is held, zooming repeats until the distance falls more than 0.2 below its
    // start.
    await("zooming in", () -> view.getView()[0] < before - 0.2);
    SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(mouse(canvas, MouseEvent.MOUSE_RELEASED, zoomIn)));
    double released = view.getView()[0];
    Thread.sleep(300);
    // After the release, the distance moves less than 0.06 in 300 ms.
    assertEquals(released, view.getView()[0], 0.06);
    SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(mouse(canvas, MouseEvent.MOUSE_PRESSED, new Point(x, middle))));
    // Pressing the slider's middle sets the distance to start + 0.5 × span of the robot range: 0.3
    // + 0.5 × 4.7 = 2.65.
    assertEquals(0.3 + 0.5 * 4.7, view.getView()[0], 0.03);
  }

  @Test
  public void shadowArmShowsAtOtherAnglesAndHidesOnUndefinedOrNullAngles() throws Exception
  {
    Component canvas = open();
    RobotCanvas3D robotCanvas = (RobotCanvas3D) canvas;
    controllerReports(true);
    await("arm drawn", () -> !isBackground(colorAt(canvas, 0, 0, 0.6)));
    // A detached robot stops drawing the live arm, and with no shadow angles set nothing covers
    // (0, 0, 0.6).
    robotCanvas.setRobotAttached(false);
    await("arm detached, no shadow", () -> isBackground(colorAt(canvas, 0, 0, 0.6)));
    // The shadow arm with the second joint at −π/2 covers the same probe the laid-down arm covered
    // earlier.
    robotCanvas.setShadowRobotJointAngleVector(new JointPositionVector(0, -Math.PI / 2, 0, 0, 0, 0));
    await("shadow shown", () -> !isBackground(colorAt(canvas, -0.5, 0, 0.19)));
    // One NaN angle hides the shadow.
    robotCanvas.setShadowRobotJointAngleVector(new JointPositionVector(0, Double.NaN, 0, 0, 0, 0));
    await("shadow hidden", () -> isBackground(colorAt(canvas, -0.5, 0, 0.19)));
    robotCanvas.setShadowRobotJointAngleVector(new JointPositionVector(0, -Math.PI / 2, 0, 0, 0, 0));
    // null also hides it. A valid vector followed at once by null leaves the probe as background
    // after 300 ms.
    robotCanvas.setShadowRobotJointAngleVector(null);
    Thread.sleep(300);
    assertTrue(isBackground(colorAt(canvas, -0.5, 0, 0.19)));
    // The shadow TCP marker shows at its pose even while no shadow arm is shown.
    robotCanvas.updateShadowTCP(new Pose6d(0.3, 0, 0.8, 0, 0, 0));
    await("shadow TCP shown", () -> !isBackground(colorAt(canvas, 0.3, 0, 0.8)));
  }

  @Test
  public void positionCanvasDrawsTheArmInThePositionColours() throws Exception
  {
    // Builds the position-robot canvas directly from RobotCanvas3DFactory instead of through the
    // facade.
    Component canvas = open(() -> (Component) injector.getInstance(RobotCanvas3DFactory.class).buildPositionRobot());
    controllerReports(true);
    await("green arm", () -> {
      Color arm = colorAt(canvas, 0, 0, 0.9);
      // The arm pixel counts as green when green beats both red and blue by more than 20.
      return arm.getGreen() > arm.getRed() + 20 && arm.getGreen() > arm.getBlue() + 20;
    });
  }

  @Test
  public void overlaysAreDrawnAfterEachFrameAndReceiveTheMouseEvents() throws Exception
  {
    Component canvas = open();
    List<AWTEvent> received = new CopyOnWriteArrayList<>();
    ((RobotCanvas3D) canvas).addJ3DComponent(new J3DComponent()
    {
      @Override
      public void render(Graphics2D g2d)
      {
        // A red 20 × 20 square at (10, 10) is drawn over each frame, and pixel (20, 20) falls
        // inside it.
        g2d.setColor(Color.RED);
        g2d.fillRect(10, 10, 20, 20);
      }

      @Override
      public void dispatchEvent(AWTEvent e)
      {
        received.add(e);
      }

      // The interface also requires getName and setName. Here they hold no name.
      @Override
      public String getName()
      {
        return null;
      }

      @Override
      public void setName(String name)
      {
      }
    });
    await("overlay drawn", () -> colorAt(canvas, new Point(20, 20)).equals(Color.RED));
    SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(mouse(canvas, MouseEvent.MOUSE_PRESSED, new Point(20, 20))));
    // A press on the canvas is handed to the overlay's dispatchEvent.
    assertEquals(MouseEvent.MOUSE_PRESSED, received.get(0).getID());
  }
}
