/*
 * Gives the visualizer the motions leading into and out of a position node, its blends, and the
 * motions that a motion-defining node produces.
 */
package com.ur.polyscope.visualizer.viewfacade;

import java.util.Set;

public interface VisualizerMotionData {

	public abstract Set<? extends VisualizerMotion> getNextMotions( VisualizerPositionNode pos);

	public abstract  Set<? extends VisualizerMotion> getPreviousMotions( VisualizerPositionNode pos);

	public abstract  Set<? extends VisualizerBlend> getBlends( VisualizerPositionNode pos );

    Set<? extends VisualizerMotion> getMotions(IMotionDefiningNode node);

}
