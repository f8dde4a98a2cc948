/*
 * Builds and drives the tool-centre-point marker in the 3D scene: a small sphere with a switchable
 * set of axes, placed by a pose in robot base coordinates. getElementNode must be called first,
 * because it lazily creates the scene graph and both visibility decorators; until then the
 * visibility and position setters do nothing. The marker can be positioned from a Pose6d or from a
 * ready Transform3D, and the Pose6d path funnels into the Transform3D one.
 */
package com.ur.polyscope.visualizer;

import com.sun.j3d.utils.geometry.Sphere;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.robot.configuration.visualization.VisualizationType;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.polyscope.visualizer.robot.AbstractRobotAppearance;

import javax.media.j3d.Appearance;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

class TCPVisualization {
    /**
     * Assigned last in getElementNode, so a non-null value is what marks the whole subtree as
     * built.
     */
    private SetVisibilityDecorator visibilityDecorator;
    private TransformGroup toolCenterPointGroup;
    private AbstractRobotAppearance robotAppearance;
    private VisualizationType visualizationType;
    private SetVisibilityDecorator axesVisibilityDecorator;

	TCPVisualization(AbstractRobotAppearance robotAppearance, VisualizationType visualizationType) {
        this.robotAppearance = robotAppearance;
        this.visualizationType = visualizationType;
    }

    Node getElementNode() {
        // Later calls reuse the subtree built earlier, detaching its root before handing it out
        // again instead of building a second marker.
        if (isInitialized()) {
            visibilityDecorator.detach();
            return visibilityDecorator.getJ3DNode();
        }

        toolCenterPointGroup = new TransformGroup();
        // Write capability lets setTCPPosition move the group after it has become part of a live
        // scene.
        toolCenterPointGroup.setCapability(
				TransformGroup.ALLOW_TRANSFORM_WRITE);

        float radius = 0.01f;
        Appearance appearance;
        if (visualizationType.isShadow()) {
        	appearance = robotAppearance.metalAppearance();
		} else {
		    appearance = robotAppearance.blueTCPApp;
		}
		toolCenterPointGroup.addChild(new Sphere(radius, appearance));

		// The axes get their own decorator nested inside the group, so setAxesVisible can hide
		// them while the sphere stays shown.
		axesVisibilityDecorator = new SetVisibilityDecorator(AxesVisualization
				.getElementNode());
		toolCenterPointGroup.addChild(axesVisibilityDecorator.getJ3DNode());

        visibilityDecorator = new SetVisibilityDecorator(toolCenterPointGroup);
        return visibilityDecorator.getJ3DNode();
    }

    void setVisible(boolean visible) {
        if (!isInitialized()) {
            return;
        }
        visibilityDecorator.setVisible(visible);
    }

	void setAxesVisible(boolean visible) {
		if (!isInitialized()) {
			return;
		}
		axesVisibilityDecorator.setVisible(visible);
	}

    void setTCPPosition(Pose6d tcpInBaseCoordinates) {
        Vector3d p = tcpInBaseCoordinates.getPos();
        Vector3d o = tcpInBaseCoordinates.getRot();

        // A NaN in any of the six components falls back to a default-constructed Pose6d, so the
        // transform is built from a usable pose.
        if (Double.isNaN(p.x) || Double.isNaN(p.y) || Double.isNaN(p.z)
                || Double.isNaN(o.x) || Double.isNaN(o.y) || Double.isNaN(o.z)) {
            tcpInBaseCoordinates = new Pose6d();
        }
        setTCPPosition(Pose6dTransformUtils.getTransform3D(tcpInBaseCoordinates));
    }

    void setTCPPosition(Transform3D tcpInBaseCoordinates) {
        if (isInitialized()) {
            toolCenterPointGroup.setTransform(tcpInBaseCoordinates);
        }
    }

    private boolean isInitialized() {
        if (visibilityDecorator  == null) {
            return false;
        }
        return true;
    }


}
