/*
 * Sets the holder to this listener's behavior on mouse press and back to NONE on release, so the
 * motion lasts only while the button is held.
 */
package com.ur.polyscope.visualizer.camera;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ZoomMouseListener extends MouseAdapter {
    private final ViewBehaviorHolder viewBehaviorHolder;
    private final ViewBehavior behavior;

    public ZoomMouseListener(ViewBehaviorHolder viewBehaviorHolder, ViewBehavior behavior) {
        this.viewBehaviorHolder = viewBehaviorHolder;
        this.behavior = behavior;
    }

    public void mousePressed(MouseEvent evt) {
        viewBehaviorHolder.setViewBehavior(behavior);
    }

    /**
     * This resets to NONE whatever the current behavior is, so with shared holders any release
     * clears it.
     */
    public void mouseReleased(MouseEvent evt) {
        viewBehaviorHolder.setViewBehavior(ViewBehavior.NONE);
    }
}
