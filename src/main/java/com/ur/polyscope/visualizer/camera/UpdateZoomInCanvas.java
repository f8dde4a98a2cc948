/*
 * Each run applies one fixed camera step chosen by the holder's current behavior. Zooming changes
 * the first view component by 0.05, left and right panning change the second by 0.05, and up and
 * down panning change the third by 0.025. NONE leaves the view unchanged.
 */
package com.ur.polyscope.visualizer.camera;

import com.ur.util.logging.Log;

public class UpdateZoomInCanvas implements Runnable {
    private final ViewBehaviorHolder wrapper;

    public UpdateZoomInCanvas(ViewBehaviorHolder wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // A null behavior makes this switch throw a NullPointerException; ViewBehaviorWrapper
        // starts at NONE.
        switch (wrapper.getViewBehavior()) {
            case NONE:
                break;
            case ZOOMING_IN:
                wrapper.getJoggableGeomFeature().moveView(-0.05, 0.0, 0.0);
                break;
            case ZOOMING_OUT:
                wrapper.getJoggableGeomFeature().moveView(0.05, 0.0, 0.0);
                break;
            // azimuth rotates around the z axis
            case PANNING_LEFT:
                wrapper.getJoggableGeomFeature().moveView(0.0, -0.05, 0.0);
                break;
            case PANNING_RIGHT:
                wrapper.getJoggableGeomFeature().moveView(0.0, 0.05, 0.0);
                break;
            // this is the elevation angle
            case PANNING_UP:
                wrapper.getJoggableGeomFeature().moveView(0.0, 0.0, 0.025);
                break;
            case PANNING_DOWN:
                wrapper.getJoggableGeomFeature().moveView(0.0, 0.0, -0.025);
                break;
            default:
                Log.warning("Value of viewBehavior = " + wrapper.getViewBehavior() + " not supported");
                break;
        }
    }
}
