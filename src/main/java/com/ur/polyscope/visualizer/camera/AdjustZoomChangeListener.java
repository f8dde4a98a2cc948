/*
 * Maps a zoom slider value onto camera distance. Each property change reads the new value and
 * converts it into a target for the view's first component: range 1 to 3 for a tool view, 0.3 to 5
 * for any other view. The view is then moved by the difference.
 */
package com.ur.polyscope.visualizer.camera;

import com.ur.polyscope.visualizer.viewfacade.IToolView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class AdjustZoomChangeListener implements PropertyChangeListener {
    private final ViewBehaviorHolder viewBehaviorHolder;

    public AdjustZoomChangeListener(ViewBehaviorHolder viewBehaviorHolder) {
        this.viewBehaviorHolder = viewBehaviorHolder;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // The event's new value must be a Double; a null value fails on unboxing.
        double newValue = (Double) propertyChangeEvent.getNewValue();
        double deltaDistanceValue = 0.0;
        double[] view = viewBehaviorHolder.getJoggableGeomFeature().getView();

        // first tool...
        if (viewBehaviorHolder.getJoggableGeomFeature() instanceof IToolView) {
            // z is [1 to 3]
            deltaDistanceValue = view[0] - ((newValue * 2) + 1);
        } else {// it's the robot
            // z is [0.3 to 5]
            deltaDistanceValue = view[0] - ((newValue * 4.7) + 0.3);
        }
        // For a robot view at view[0] = 3.0 and a slider value of 0.5, the target is 0.5*4.7+0.3 =
        // 2.65, so delta is 0.35 and -0.35 is passed.
        viewBehaviorHolder.getJoggableGeomFeature().moveView(-deltaDistanceValue, 0.0, 0.0);
    }
}
