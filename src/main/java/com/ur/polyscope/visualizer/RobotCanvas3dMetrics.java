/*
 * Counts, per runnable class, how many runnables a canvas has queued, for the periodic debug log.
 */
package com.ur.polyscope.visualizer;

import java.util.HashMap;
import java.util.Map;

public class RobotCanvas3dMetrics
{
  private Map<Class, Integer> runnableCount = new HashMap<>();

  public void addRunnable(Class c)
  {
    if (runnableCount.containsKey(c))
    {
      runnableCount.put(c, runnableCount.get(c) + 1);
    }
    else
    {
      runnableCount.put(c, 1);
    }
  }

  public String getDebug()
  {
    String s = "";
    for (Map.Entry<Class, Integer> entry : runnableCount.entrySet())
    {
      // Yields for example "Foo=3 Bar=1 ", with a trailing space, with the entries in HashMap
      // order.
      s = s + entry.getKey().getSimpleName() + "=" + entry.getValue() + " ";
    }

    return s;
  }
}
