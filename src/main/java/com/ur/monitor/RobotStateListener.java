/*
 * RobotState.publish hands every newly published state to updateRobotState on each registered
 * listener.
 */
package com.ur.monitor;

public interface RobotStateListener
{
  void updateRobotState(RobotState robotState);
}
