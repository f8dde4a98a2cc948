package com.ur.swing;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public final class SwingUtil
{
  private SwingUtil()
  {
  }

  /**
   * Runs the runnable on the Swing event thread and returns when it is done. On that thread it runs
   * directly.
   */
  public static void invokeAndWait(Runnable runnable)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      runnable.run();
      return;
    }
    try
    {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    catch (InvocationTargetException e)
    {
      throw new RuntimeException(e.getCause());
    }
  }
}
