/*
 * An interface with no methods, so implementing it demands nothing.
 */
package com.ur.polyscope.visualizer.viewfacade;

public interface VisualizerBlend
{
}
