package com.ur.polyscope.robot.configuration.robotidentification;

public class RobotIdentification
{
  private final RobotTypeIdentifier robotTypeId;

  /**
   * @param robotTypeId the reported type, or null while none is specified
   */
  public RobotIdentification(RobotTypeIdentifier robotTypeId)
  {
    this.robotTypeId = robotTypeId;
  }

  public RobotTypeIdentifier getRobotTypeId()
  {
    return robotTypeId;
  }

  public boolean isRobotTypeSpecified()
  {
    return robotTypeId != null;
  }
}
