package com.ur.polyscope.robot.configuration.robotidentification;

import javax.inject.Singleton;

/**
 * The identification that the controller reported; unspecified until it reports a type.
 */
@Singleton
public class RobotIdentificationProvider
{
  private volatile RobotIdentification identification = new RobotIdentification(null);

  public RobotIdentification get()
  {
    return identification;
  }

  public void set(RobotIdentification identification)
  {
    this.identification = identification;
  }

  public RobotTypeIdentifier getDefaultRobotTypeId()
  {
    return RobotTypeIdentifier.MEDIUM;
  }
}
