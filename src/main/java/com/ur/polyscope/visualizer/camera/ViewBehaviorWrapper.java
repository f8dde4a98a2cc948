/*
 * Keeps the requested behavior in a field that starts at NONE.
 */
package com.ur.polyscope.visualizer.camera;

import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;
import com.ur.polyscope.visualizer.viewfacade.FeaturesLookup;

public class ViewBehaviorWrapper implements ViewBehaviorHolder {
    private FeaturesLookup featuresLookup;
    private ViewBehavior behavior = ViewBehavior.NONE;

    public ViewBehaviorWrapper(FeaturesLookup featuresLookup) {
        this.featuresLookup = featuresLookup;
    }

    @Override
    public ViewableGeomFeature getJoggableGeomFeature() {
        return featuresLookup.getFeatureContainer().getCameraView();
    }

    @Override
    public ViewBehavior getViewBehavior() {
        return this.behavior;
    }

    @Override
    public void setViewBehavior(ViewBehavior behavior) {
        this.behavior = behavior;
    }
}
