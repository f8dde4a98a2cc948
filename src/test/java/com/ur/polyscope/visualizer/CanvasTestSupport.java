/*
 * Gives each canvas test an injector that holds the real VisualizerModule plus a FeaturesLookup
 * bound to one view feature. Tests use it to open a canvas in a Swing frame, feed it controller
 * data and synthetic mouse events, and read what was drawn off the screen. Rendering happens on
 * the renderer's own thread, so pixel checks go through await. Settings are written to a file in
 * the working directory, and close deletes that file after each test.
 */
package com.ur.polyscope.visualizer;

import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.ur.monitor.RobotState;
import com.ur.polyscope.robot.configuration.controller.ConfigurationState;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentification;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentificationProvider;
import com.ur.polyscope.robot.configuration.robotidentification.RobotTypeIdentifier;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;
import com.ur.polyscope.visualizer.example.VisualizerExample;
import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;
import com.ur.polyscope.visualizer.viewfacade.FeaturesLookup;
import com.ur.polyscope.visualizer.viewfacade.ISetupFeatureContainerNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.After;
import org.junit.Before;

/**
 * Wires the visualizer as the application does, opens canvases in windows and reads their pixels.
 * The camera looks at (0, 0, 0.5) from +y, so screen right is world -x and up is +z.
 */
public abstract class CanvasTestSupport
{
  static final File SETTINGS = new File("visualizer.properties");
  /**
   * Each test instance gets a fresh feature at (0, 0, 0.5) with distance 1.5 and azimuth π/2.
   * Tests read its getView() to follow camera changes.
   */
  protected ViewableGeomFeature view = viewAt(0, 0, 0.5);
  protected Injector injector;
  protected VisualizerFactory visualizer;
  /**
   * Only the last frame opened is kept, so close disposes only that one.
   */
  private JFrame frame;

  static ViewableGeomFeature viewAt(double x, double y, double z)
  {
    Transform3D transform = new Transform3D();
    transform.setTranslation(new Vector3d(x, y, z));
    // The numbers after the transform are distance, azimuth and elevation. The camera test on
    // ViewableGeomFeature shows azimuth π/2 putting the eye on +y.
    return new ViewableGeomFeature(transform, 1.5, Math.PI / 2, 0.0);
  }

  @Before
  public void wire()
  {
    // RobotState.publish is static, so each test first publishes a state without position data,
    // whatever an earlier test left behind.
    RobotState.publish(new RobotState(false));
    injector = injector();
    visualizer = injector.getInstance(VisualizerFactory.class);
  }

  /**
   * Extra modules come first in the array, and the visualizer module and the lookup binding follow
   * them.
   */
  Injector injector(Module... more)
  {
    ISetupFeatureContainerNode container = new VisualizerExample.FeatureContainer(view);
    FeaturesLookup lookup = new FeaturesLookup.Template()
    {
      @Override
      public ISetupFeatureContainerNode getFeatureContainer()
      {
        return container;
      }
    };
    // copyOf pads the array with two null slots, which the next two lines fill.
    Module[] modules = Arrays.copyOf(more, more.length + 2);
    modules[more.length] = new VisualizerModule();
    modules[more.length + 1] = binder -> binder.bind(FeaturesLookup.class).toInstance(lookup);
    return Guice.createInjector(modules);
  }

  @After
  public void close() throws Exception
  {
    // Disposal runs on the event thread. frame is null when the test opened no window.
    SwingUtilities.invokeAndWait(() -> {
      if (frame != null)
      {
        frame.dispose();
      }
    });
    // Deleting the file returns later tests to default settings. delete just returns false when no
    // settings were written.
    SETTINGS.delete();
  }

  static void settings(String lines) throws Exception
  {
    Files.writeString(SETTINGS.toPath(), lines);
  }

  /**
   * The controller stand-in: configuration (when given), robot type and position data.
   */
  void controllerReports(boolean configuration)
  {
    // The marker-only tests pass false here, so the arm stays hidden while position data still
    // arrives.
    injector.getInstance(ConfigurationState.class).setConfigurationReceived(configuration);
    injector.getInstance(RobotIdentificationProvider.class).set(new RobotIdentification(RobotTypeIdentifier.LARGE));
    RobotState.publish(new RobotState(true));
  }

  /**
   * Shows the canvas in a 400 x 400 window.
   */
  Component open(Supplier<Component> canvasMaker) throws Exception
  {
    // The one-element array lets the lambda running on the event thread hand the canvas back to
    // this thread.
    Component[] canvas = new Component[1];
    SwingUtilities.invokeAndWait(() -> {
      frame = new JFrame();
      canvas[0] = canvasMaker.get();
      frame.add(canvas[0]);
      frame.setSize(400, 400);
      frame.setVisible(true);
      canvas[0].setVisible(true);
    });
    // Waits half a second after showing the window before the caller starts reading pixels.
    Thread.sleep(500);
    return canvas[0];
  }

  Component open() throws Exception
  {
    return open(visualizer::createCanvas);
  }

  /**
   * Where a point in robot-base coordinates shows on the canvas.
   */
  static Point pixel(Component component, double x, double y, double z)
  {
    // The component must be a Canvas3D, because the projection calls are Canvas3D methods.
    Canvas3D canvas = (Canvas3D) component;
    Transform3D toPlate = new Transform3D();
    canvas.getVworldToImagePlate(toPlate);
    Point3d point = new Point3d(x, y, z);
    toPlate.transform(point);
    Point3d eye = new Point3d();
    canvas.getCenterEyeInImagePlate(eye);
    // Moves the point along the line from the eye to where that line meets the image plate (z =
    // 0), with alpha = eye.z / (eye.z − point.z). For example, an eye at z 0.5 and a point at z
    // −0.5 give alpha 0.5, which lands halfway at z 0.
    point.interpolate(eye, point, eye.z / (eye.z - point.z));
    Point2d pixel = new Point2d();
    canvas.getPixelLocationFromImagePlate(point, pixel);
    return new Point((int) Math.round(pixel.x), (int) Math.round(pixel.y));
  }

  static Color colorAt(Component canvas, Point pixel) throws Exception
  {
    Point onScreen = canvas.getLocationOnScreen();
    // java.awt.Robot reads the real screen, so the window must be on screen and uncovered. The
    // screen position is the canvas origin plus the pixel offset.
    return new Robot().getPixelColor(onScreen.x + pixel.x, onScreen.y + pixel.y);
  }

  static Color colorAt(Component canvas, double x, double y, double z) throws Exception
  {
    return colorAt(canvas, pixel(canvas, x, y, z));
  }

  /**
   * The light grey background of the metal and position appearances.
   */
  static boolean isBackground(Color color)
  {
    // A colour counts as background when each channel is within 3 of 204. For example, (206, 202,
    // 204) matches and (208, 204, 204) does not.
    return Math.abs(color.getRed() - 204) < 4 && Math.abs(color.getGreen() - 204) < 4 && Math.abs(color.getBlue() - 204) < 4;
  }

  interface Check
  {
    /**
     * Unlike Supplier, this may throw, so conditions can call colorAt directly.
     */
    boolean holds() throws Exception;
  }

  /**
   * Waits up to five seconds for the condition: the renderer draws on its own thread.
   */
  static void await(String what, Check condition) throws Exception
  {
    // The condition is checked before the deadline, so one that already holds passes at once.
    // After 5000 ms the assertion fails with the given text.
    long end = System.currentTimeMillis() + 5000;
    while (!condition.holds())
    {
      assertTrue(what, System.currentTimeMillis() < end);
      Thread.sleep(50);
    }
  }

  static MouseEvent mouse(Component canvas, int id, Point at)
  {
    Point onScreen = canvas.getLocationOnScreen();
    // The event has no modifiers, one click, no popup trigger and button 1. Its screen coordinates
    // are worked out the same way as in colorAt.
    return new MouseEvent(canvas, id, System.currentTimeMillis(), 0, at.x, at.y, onScreen.x + at.x, onScreen.y + at.y,
        1, false, MouseEvent.BUTTON1);
  }
}
