package com.ur.polyscope.robot.configuration.robotidentification;

/**
 * The robot types; identifiers are compared by reference.
 */
public enum RobotTypeIdentifier
{
  SMALL, MEDIUM, LARGE
}
