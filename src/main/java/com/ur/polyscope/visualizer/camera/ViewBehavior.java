/*
 * Camera motions a control can request; NONE means no motion.
 */
package com.ur.polyscope.visualizer.camera;

public enum ViewBehavior {
    NONE, ZOOMING_IN, ZOOMING_OUT, PANNING_LEFT, PANNING_RIGHT, PANNING_UP, PANNING_DOWN
}
