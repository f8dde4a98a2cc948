/*
 * Program node that offers a set of 3D positions for the visualizer to draw.
 */
package com.ur.polyscope.visualizer.viewfacade;

import java.util.Set;

import javax.vecmath.Vector3d;

public interface VisualizedContributableProgramNode {

	boolean isUndefined();

	Set<Vector3d> getPositionsToVisualize();
}
