/*
 * A traversable program node for one position the visualizer shows, exposing its type, whether it
 * is defined, and its tool and actual tool points.
 */
package com.ur.polyscope.visualizer.viewfacade;

import com.ur.polyscope.program.nodes.ProgramNodeTraversal;
import com.ur.polyscope.program.nodes.move.PositionNodeType;

import javax.vecmath.Point3d;

public interface VisualizerPositionNode extends ProgramNodeTraversal {

	boolean isUndefined();

    boolean isCircleDefiningNode();

    PositionNodeType getPositionNodeType();

    Point3d getActualToolPosition();
    Point3d getToolPosition();

    boolean isProcessMoveNode();
}
