package com.ur.polyscope.visualizer.viewfacade;

/**
 * Marks a view feature as the tool view, whose zoom range differs from the robot's.
 */
public interface IToolView
{
}
