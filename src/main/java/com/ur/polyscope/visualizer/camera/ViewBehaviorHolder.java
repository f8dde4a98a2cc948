/*
 * Shared state: the camera view to move and the motion currently requested by the controls.
 */
package com.ur.polyscope.visualizer.camera;

import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;

public interface ViewBehaviorHolder {
    public ViewableGeomFeature getJoggableGeomFeature();
    public ViewBehavior getViewBehavior();
    public void setViewBehavior(ViewBehavior behavior);
}
