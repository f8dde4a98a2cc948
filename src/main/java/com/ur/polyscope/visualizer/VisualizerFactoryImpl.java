/*
 * Implements the VisualizerFactory facade on top of RobotCanvas3D: createCanvas builds a metal
 * robot canvas and returns it as a plain AWT Component, and every other method casts that
 * Component back and acts on it. Robot, TCP and TCP-visibility updates are wrapped in runnables
 * and handed to the canvas's addQueue rather than applied directly. Zoom controls are wired in by
 * adding a renderer component and a per-frame always-run updater that share one
 * ViewBehaviorWrapper.
 */
package com.ur.polyscope.visualizer;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;
import com.ur.polyscope.visualizer.camera.URCanvas3DFingerDragViewShifter;
import com.ur.polyscope.visualizer.camera.UpdateZoomInCanvas;
import com.ur.polyscope.visualizer.camera.ViewBehaviorWrapper;
import com.ur.polyscope.visualizer.camera.ZoomRenderer;
import com.ur.polyscope.visualizer.j3drunnables.ShowTCPGraphicsRunnable;
import com.ur.polyscope.visualizer.j3drunnables.UpdateRobotGraphicsRunnable;
import com.ur.polyscope.visualizer.j3drunnables.UpdateTCPGraphicsRunnable;
import com.ur.polyscope.visualizer.viewfacade.FeaturesLookup;

import java.awt.Component;

import javax.inject.Inject;

public class VisualizerFactoryImpl implements VisualizerFactory {

    private RobotCanvas3DFactory factory;
    private FeaturesLookup featuresLookup;

    @Inject
	VisualizerFactoryImpl(RobotCanvas3DFactory factory, FeaturesLookup featuresLookup) {
        this.factory = factory;
        this.featuresLookup = featuresLookup;
    }

    @Override
    public Component createCanvas() {
        RobotCanvas3D canvas = factory.buildMetalRobot();
        // A fresh ProgramVisualization clears the new canvas's program visualization; the wrapper
        // itself is not kept.
        new ProgramVisualization(canvas).clearVisualization();
        // Constructed only for its effect on the canvas; the shifter object is not stored.
        new URCanvas3DFingerDragViewShifter(canvas);
        return (Component) canvas;
    }

    /**
     * Expects a Component returned by createCanvas; any other Component fails here with a
     * ClassCastException.
     */
    private RobotCanvas3D castRobotCanvas3D(Component canvas) {
        return (RobotCanvas3D) canvas;
    }

    @Override
    public void showRobot(Component canvas, JointPositionVector actualJointPositionVector) {
        RobotCanvas3D robotCanvas3D = castRobotCanvas3D(canvas);
        UpdateRobotGraphicsRunnable runnable = new UpdateRobotGraphicsRunnable(
                robotCanvas3D, actualJointPositionVector);
        robotCanvas3D.addQueue(runnable);
    }

    @Override
    public void showTCP(Component c, boolean visible, boolean axesVisible) {
        RobotCanvas3D canvas = castRobotCanvas3D(c);
        ShowTCPGraphicsRunnable runnable = new ShowTCPGraphicsRunnable(canvas, visible, axesVisible);
        canvas.addQueue(runnable);
    }

    @Override
    public void updateTCP(Component c, Pose6d tcpInBaseCoordinates) {
        RobotCanvas3D canvas = castRobotCanvas3D(c);
        UpdateTCPGraphicsRunnable runnable = new UpdateTCPGraphicsRunnable(canvas,
                tcpInBaseCoordinates);
        canvas.addQueue(runnable);
    }

    @Override
    public void showZoomControls(Component c, final boolean show) {
        final RobotCanvas3D canvas = castRobotCanvas3D(c);
        // The same wrapper feeds both the ZoomRenderer and the always-run updater, which is how
        // the two share zoom state.
        ViewBehaviorWrapper wrapper = new ViewBehaviorWrapper(featuresLookup);
        ZoomRenderer zr = new ZoomRenderer(canvas.getComponent(), wrapper);
        canvas.addJ3DComponent(zr);
        // Keeps the zoom state updated on every rendered frame.
        canvas.alwaysRun(new UpdateZoomInCanvas(wrapper));
    }

    @Override
    public void setDebugName(Component c, String debugName) {
        RobotCanvas3D canvas = castRobotCanvas3D(c);
        canvas.setDebugName(debugName);
    }
}
