/*
 * Passes every message to the java.util.logging logger named "com.ur". trace maps to FINEST and
 * error to SEVERE, and the Throwable overloads attach the exception to the record.
 */
package com.ur.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The application's log, written through java.util.logging.
 */
public final class Log
{
  /**
   * CanvasDebugTest adds a handler to this same logger name to capture the messages written here.
   */
  private static final Logger LOGGER = Logger.getLogger("com.ur");

  private Log()
  {
  }

  public static void info(String message)
  {
    LOGGER.info(message);
  }

  public static void trace(String message)
  {
    LOGGER.finest(message);
  }

  public static void warning(String message)
  {
    LOGGER.warning(message);
  }

  public static void warning(String message, Throwable throwable)
  {
    LOGGER.log(Level.WARNING, message, throwable);
  }

  public static void error(String message)
  {
    LOGGER.severe(message);
  }

  public static void error(String message, Throwable throwable)
  {
    LOGGER.log(Level.SEVERE, message, throwable);
  }
}
