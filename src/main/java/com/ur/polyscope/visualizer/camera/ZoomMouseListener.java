package com.ur.polyscope.visualizer.camera;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ZoomMouseListener extends MouseAdapter {
    private final ViewBehaviorHolder robotModel;
    private final ViewBehavior behavior;

    public ZoomMouseListener(ViewBehaviorHolder robotModel, ViewBehavior behavior) {
        this.robotModel = robotModel;
        this.behavior = behavior;
    }

    public void mousePressed(MouseEvent evt) {
        robotModel.setViewBehavior(behavior);
    }

    /**
     * Release always resets to NONE, so a behavior lasts only while the button is pressed.
     */
    public void mouseReleased(MouseEvent evt) {
        robotModel.setViewBehavior(ViewBehavior.NONE);
    }
}
