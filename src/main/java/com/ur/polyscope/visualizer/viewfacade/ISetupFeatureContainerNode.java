/*
 * A Swing tree node that holds the setup's geometric features. It gives access to them by name, as
 * a joggable array or full collections, and to the tool, base and camera views. It also keeps the
 * DefaultTreeModel it is shown in.
 */
package com.ur.polyscope.visualizer.viewfacade;

import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.polyscope.visualizer.geom.GeomFeature;
import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;

import java.util.Collection;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public interface ISetupFeatureContainerNode extends TreeNode {

	ViewableGeomFeature getToolViewFeature();

	<T extends GeomFeature> T getFeatureByName(String name);

	TreeNode getRoot();

	void setTreeModel( DefaultTreeModel treeModel );

	GeomFeature[] getJoggableGeomNodes();
	Collection<GeomFeature> getAllGeomNodes();

	Collection<SpatialFeature> getAllSpatialFeatures();

    ViewableGeomFeature getCameraView();


    DefaultTreeModel getTreeModel();

    ViewableGeomFeature getBaseViewFeature();
}
