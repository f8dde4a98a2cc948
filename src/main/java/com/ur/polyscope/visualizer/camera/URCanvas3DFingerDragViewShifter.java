/*
 * Turns mouse drags on a 3D canvas into view rotations. A press records the screen point. Each
 * drag moves the view by the distance since the last recorded point, scaled by canvas size, and
 * then records the new point. Listeners are registered only for an actual canvas, and consumed
 * events are ignored.
 */
package com.ur.polyscope.visualizer.camera;

import com.ur.polyscope.visualizer.RobotCanvas3D;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class URCanvas3DFingerDragViewShifter extends MouseAdapter {
    private final RobotCanvas3D robotCanvas3d;
    private Point oldDragPoint = null;

    public URCanvas3DFingerDragViewShifter(RobotCanvas3D robotCanvas3d) {
        this.robotCanvas3d = robotCanvas3d;
        if (robotCanvas3d.isActualCanvas()) {
            robotCanvas3d.getComponent().addMouseListener(this);
            robotCanvas3d.getComponent().addMouseMotionListener(this);
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (e.isConsumed()) {
            return;
        }
        // A drag with no prior press starts from its own point, so its deltas are zero.
        if (oldDragPoint == null) {
            oldDragPoint = e.getLocationOnScreen();
        }

        // the deltas are mirrored, so the view turns around the viewer instead of following the finger
        int deltaX = oldDragPoint.x - e.getLocationOnScreen().x;
        int deltaY = oldDragPoint.y - e.getLocationOnScreen().y;

        // A drag across the full width gives 3.14 in the second argument, and the full height
        // gives 1.0 in the third. For a width of 800, a 400 pixel drag gives 1.57.
        robotCanvas3d.getViewableGeomFeature().moveView(0, deltaX*3.14/robotCanvas3d.getComponent().getWidth(), -deltaY*1.0/robotCanvas3d.getComponent().getHeight());

        // Storing the point makes each drag step incremental rather than measured from the press.
        oldDragPoint = e.getLocationOnScreen();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isConsumed()) {
            return;
        }

        oldDragPoint = e.getLocationOnScreen();
    }
}
