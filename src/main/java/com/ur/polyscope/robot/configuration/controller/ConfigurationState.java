/*
 * A singleton flag that stays false until setConfigurationReceived(true) is called;
 * VisualizationProvider.isReady reads it through the negated getter.
 */
package com.ur.polyscope.robot.configuration.controller;

import javax.inject.Singleton;

/**
 * Whether the controller's configuration has arrived.
 */
@Singleton
public class ConfigurationState
{
  /**
   * Volatile, so a write on one thread is seen by readers on other threads.
   */
  private volatile boolean configurationReceived = false;

  public boolean configurationDataNotReceivedFromController()
  {
    return !configurationReceived;
  }

  public void setConfigurationReceived(boolean configurationReceived)
  {
    this.configurationReceived = configurationReceived;
  }
}
