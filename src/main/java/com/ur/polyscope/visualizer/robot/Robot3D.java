/*
 * Builds and holds one robot model in a Java 3D scene. drawRobot asks the VisualizationProvider to
 * build the links under a new transform group and wraps that group in a Switch, replacing any
 * earlier model. setVisible and setJointPositions act only after a successful draw; they toggle
 * the switch mask and move the links.
 */
package com.ur.polyscope.visualizer.robot;

import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.robot.configuration.visualization.VisualizationProvider;
import com.ur.polyscope.robot.configuration.visualization.VisualizationType;

import java.util.BitSet;
import java.util.Enumeration;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Switch;
import javax.media.j3d.TransformGroup;

public class Robot3D extends BranchGroup  {

	private JointPositionVector.LinkTransform[] link = new JointPositionVector.LinkTransform[6];
	private VisualizationType visualizationType;
	private boolean hasBeenDrawn = false;
	private AbstractRobotAppearance robotAppearance;
	/**
	 * With the Switch in CHILD_MASK mode, bit 0 shows the arm, its only child. HIDDEN sets only
	 * bit 1, which selects no child, so nothing is drawn.
	 */
	private BitSet VISIBLE = new BitSet() {
		{
			set(0);
		}
	};
	private BitSet HIDDEN = new BitSet() {
		{
			set(1);
		}
	};
	private Switch visibilitySwitch;
    private final VisualizationProvider visualizationProvider;

    Robot3D( AbstractRobotAppearance newRobotAppearance, VisualizationType visualizationType, VisualizationProvider visualizationProvider) {
        this.visualizationProvider = visualizationProvider;
        // Needed so drawRobot can insert and detach children once this group is live.
        setCapability( ALLOW_CHILDREN_WRITE );
		robotAppearance = newRobotAppearance;
		this.visualizationType = visualizationType;
	}

	public void drawRobot() {
		// just in case we have come here before
		Enumeration<?> children = getAllChildren();
		while (children.hasMoreElements()) {
			Object o = children.nextElement();
			if (o instanceof BranchGroup) {
				BranchGroup child = (BranchGroup) o; 	
				if (child.getCapability(BranchGroup.ALLOW_DETACH)) {
					child.detach();
				}
			}
		}
		
		TransformGroup armBase = new TransformGroup();
		// When the provider is not ready, nothing is built and hasBeenDrawn keeps its value.
		if(visualizationProvider.isReady()) {
			link = visualizationProvider.initializeRobotLinks( armBase, robotAppearance, visualizationType );
			visibilitySwitch = new Switch(Switch.CHILD_MASK);
			visibilitySwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);
			visibilitySwitch.addChild(armBase);
			BranchGroup armBaseHolder = new BranchGroup();
			// Detachable, so a later drawRobot can remove it
			armBaseHolder.setCapability(BranchGroup.ALLOW_DETACH);
			armBaseHolder.addChild(visibilitySwitch);
			insertChild(armBaseHolder,0);
			visibilitySwitch.setChildMask(VISIBLE);
			hasBeenDrawn = true;
		}
	}

	public void setVisible(boolean visible) {
		if (!hasBeenDrawn)
			return;
		// Bit 0 of the current mask tells whether the arm shows; the mask is rewritten only when
		// that state changes.
		boolean currentlyVisible = visibilitySwitch.getChildMask().get(0);
		if (currentlyVisible && !visible) {
			visibilitySwitch.setChildMask(HIDDEN);
		} else if (!currentlyVisible && visible) {
			visibilitySwitch.setChildMask(VISIBLE);
		}
	}

	public void setJointPositions(JointPositionVector jpv) {
		if (!hasBeenDrawn)
			return;
		// Applies the joint values to the link transforms the provider returned during drawRobot.
		jpv.transform(link);
	}

	public boolean getHasBeenDrawn() {
		return hasBeenDrawn;
	}

}
