/*
 * Root of a traversable program that also reports its current node.
 */
package com.ur.polyscope.visualizer.viewfacade;

import com.ur.polyscope.program.nodes.ProgramNodeTraversal;

public interface VisualizerProgramRootNode  extends ProgramNodeTraversal{

    ProgramNodeTraversal getCurrentNode();

}
