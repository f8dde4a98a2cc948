/*
 * Builds robot canvases for the metal and position appearances. On each build it chooses the Java
 * 3D canvas or an EmptyRobotCanvas3D from the enable3DRender setting. When enable3DCanvasDebug is
 * set at construction, every built canvas is recorded, and a timer logs each one's debug info
 * every minute. The factory is a singleton, so the recorded set and the timer are shared across
 * all builds.
 */
package com.ur.polyscope.visualizer;

import com.ur.injection.Builder;
import com.ur.polyscope.robot.configuration.controller.ConfigurationState;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentificationProvider;
import com.ur.polyscope.visualizer.internal.appearance.MetalRobotAppearance;
import com.ur.polyscope.visualizer.internal.appearance.PositionRobotAppearance;
import com.ur.polyscope.visualizer.robot.AbstractRobotAppearance;
import com.ur.polyscope.visualizer.robot.RobotFactory;
import com.ur.polyscope.visualizer.viewfacade.FeaturesLookup;
import com.ur.util.logging.Log;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RobotCanvas3DFactory
{
  private final FeaturesLookup featuresLookup;
  private final RobotFactory robotFactory;
  private final RobotIdentificationProvider robotIdentificationProvider;
  private final ConfigurationState configurationState;
  /**
   * Holds every canvas built while debug is on. Entries are never removed, so those canvases stay
   * reachable for the life of the factory. Copy-on-write, so the timer can list it while a canvas is
   * built.
   */
  private Set<RobotCanvas3D> debug = new CopyOnWriteArraySet<>();
  /**
   * Read once in the constructor, so later changes to the setting neither start the timer nor
   * begin recording.
   */
  private boolean debugEnabled = false;

  @Inject
  public RobotCanvas3DFactory(
      FeaturesLookup featuresLookup,
      RobotFactory robotFactory,
      RobotIdentificationProvider robotIdentificationProvider,
      ConfigurationState configurationState,
      Builder builder)
  {
    this.featuresLookup = featuresLookup;
    this.robotFactory = robotFactory;
    this.robotIdentificationProvider = robotIdentificationProvider;
    this.configurationState = configurationState;

    debugEnabled = Settings.enable3DCanvasDebug();

    if (debugEnabled)
    {
      Timer timer = new Timer("Canvas Debug");
      TimerTask task = new TimerTask()
      {
        @Override
        public void run()
        {
          Log.info("Canvas debug start. Total " + debug.size());
          for (RobotCanvas3D d : debug)
          {
            Log.info(d.getDebugInfo());
          }
          Log.info("Canvas debug end");
        }
      };
      // The first report comes after 60 s and then every 60 s after that; java.util.Timer runs the
      // task on its own thread, which is why the recorded set is copy-on-write.
      timer.schedule(task, 60000L, 60000L);
    }
  }

  public RobotCanvas3D buildMetalRobot()
  {
    return build(new MetalRobotAppearance());
  }

  public RobotCanvas3D buildPositionRobot()
  {
    return build(new PositionRobotAppearance());
  }

  private RobotCanvas3D build(AbstractRobotAppearance appearance)
  {
    // The render setting is read again on every build, so canvases built before and after a change
    // to it can be of different kinds.
    RobotCanvas3D canvas3D = hasActualCanvas() ?
        new RobotCanvas3DImpl(
        featuresLookup,
        robotFactory,
        robotIdentificationProvider,
        configurationState,
        appearance
    ) : new EmptyRobotCanvas3D();
    if (debugEnabled)
    {
      // Empty canvases are recorded too, and their debug info is logged alongside the Java 3D
      // ones.
      debug.add(canvas3D);
    }
    return canvas3D;
  }

  public boolean hasActualCanvas()
  {
    return Settings.enable3DRender();
  }
}
