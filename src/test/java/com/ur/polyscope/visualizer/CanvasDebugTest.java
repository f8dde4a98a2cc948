/*
 * Switches canvas debugging on through the settings file and captures every message sent to the
 * "com.ur" logger. It then opens a named canvas and waits for the periodic debug report that names
 * it. The test checks the exact form of that report line and the start line that counts the
 * canvases.
 */
package com.ur.polyscope.visualizer;

import static org.junit.Assert.assertTrue;

import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class CanvasDebugTest extends CanvasTestSupport
{
  /**
   * Held here: the log manager keeps loggers weakly, so until Log is loaded the handler could be
   * collected with the logger.
   */
  private static final Logger LOGGER = Logger.getLogger("com.ur");

  @Test(timeout = 90000)
  public void theLogListsEveryCanvasAMinuteAfterStart() throws Exception
  {
    // The setting is written before the injector and factory below are built, and before the
    // canvas is opened.
    settings("enable3DCanvasDebug=true\n");
    List<String> logged = new CopyOnWriteArrayList<>();
    LOGGER.addHandler(new Handler()
    {
      @Override
      public void publish(LogRecord record)
      {
        // The list is copy-on-write because logging threads add to it while the test thread
        // streams over it.
        logged.add(record.getMessage());
      }

      @Override
      public void flush()
      {
      }

      @Override
      public void close()
      {
      }
    });
    // The injector and factory are built again here, after the settings file and the handler are
    // in place.
    injector = injector();
    visualizer = injector.getInstance(VisualizerFactory.class);
    Component canvas = open();
    visualizer.setDebugName(canvas, "Debugged");
    visualizer.showRobot(canvas, new JointPositionVector(0, 0, 0, 0, 0, 0));
    // The loop polls every half second with no limit of its own. The 90-second timeout on the test
    // bounds the wait.
    while (logged.stream().noneMatch(line -> line.startsWith("Name: Debugged")))
    {
      Thread.sleep(500);
    }
    String line = logged.stream().filter(each -> each.startsWith("Name: Debugged")).findFirst().get();
    // The report line must show the canvas visible, a count of one UpdateRobotGraphicsRunnable
    // after the single showRobot call, and a trailing space.
    assertTrue(line, line.matches("Name: Debugged\\. Child count: \\d+\\. Visible: true Metrics: UpdateRobotGraphicsRunnable=1 "));
    // The start line must report one canvas in total, the one opened in this test.
    assertTrue(logged.contains("Canvas debug start. Total 1"));
  }
}
