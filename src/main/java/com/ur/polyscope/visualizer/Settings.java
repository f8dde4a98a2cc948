/*
 * Reads the visualizer's switches from visualizer.properties on each call, with 3D rendering
 * defaulting to on and canvas debug logging to off.
 */
package com.ur.polyscope.visualizer;

import com.ur.lang.persist.WriteableModuleSettings;

public class Settings
{
  private static final String ENABLE_3D_RENDER = "enable3DRender";
  private static final String ENABLE_3D_CANVAS_DEBUG = "enable3DCanvasDebug";
  /**
   * Created once, when the class is first used, and shared by both getters.
   */
  private static final WriteableModuleSettings settings = new WriteableModuleSettings("visualizer.properties");

  public static boolean enable3DRender()
  {
    return settings.properties().getBoolean(ENABLE_3D_RENDER, true);
  }

  public static boolean enable3DCanvasDebug()
  {
    return settings.properties().getBoolean(ENABLE_3D_CANVAS_DEBUG, false);
  }
}
