package com.ur.monitor;

import com.ur.util.event.EventNotificationService;

/**
 * A state reported by the robot controller.
 */
public class RobotState
{
  private static volatile RobotState latest = new RobotState(false);

  public final boolean hasReceivedPositionData;

  public RobotState(boolean hasReceivedPositionData)
  {
    this.hasReceivedPositionData = hasReceivedPositionData;
  }

  /**
   * @return the newest published state; before any, one without position data
   */
  public static RobotState getLatestRobotState()
  {
    return latest;
  }

  /**
   * Makes the state the latest and hands it to every RobotStateListener.
   */
  public static void publish(RobotState robotState)
  {
    latest = robotState;
    EventNotificationService.notifyListeners(RobotStateListener.class, l -> l.updateRobotState(robotState));
  }
}
