/*
 * Marker interface with no methods, taken as the argument of VisualizerMotionData.getMotions.
 */
package com.ur.polyscope.visualizer.viewfacade;

public interface IMotionDefiningNode {
}
