/*
 * Contract for a 3D view of the robot. The factory hands it out either as the Java 3D canvas or as
 * EmptyRobotCanvas3D when rendering is switched off. Callers feed it joint vectors and TCP poses
 * for the live and shadow robots, and pin it to a view feature that steers the camera. They also
 * queue work to run inside the render loop and pick scene geometry under the mouse.
 */
package com.ur.polyscope.visualizer;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;
import com.ur.polyscope.visualizer.j3dcomponent.J3DComponent;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.media.j3d.Node;
import javax.media.j3d.PickInfo;
import javax.media.j3d.Transform3D;

public interface RobotCanvas3D
{
  void addNodeToScene(Node node);

  void init();

  ViewableGeomFeature getViewableGeomFeature();

  void setViewableGeomFeature(ViewableGeomFeature vgf);

  void setTransitionEnabled(boolean enabled);

  void setShowShadowTcp(boolean showShadowTcp);

  void setShowTcp(boolean showTcp);

  void setShowTcpAxes(boolean showTcpAxes);

  void unsetViewableGeomFeature(ViewableGeomFeature vgf);

  void setTransitionTime(float time_in_seconds);

  void setJointAngleVector(JointPositionVector jointPositionVector);

  void setShadowRobotJointAngleVector(JointPositionVector jointPositionVector);

  void setShadowRobotAttached(boolean attach);

  void setRobotAttached(boolean attach);

  void updateCamera(ViewableGeomFeature view);

  void updateTCP(Pose6d tcpInBaseCoordinates);

  void updateTCP(Transform3D tcpInBaseCoordinates);

  void updateShadowTCP(Pose6d toolPose);

  /**
   * In the Java 3D canvas, the runnable is dropped unless setVisible(true) has been called first.
   */
  void addQueue(Runnable runnable);

  void alwaysRun(Runnable alwaysRun);

  void clearAlwaysRun();

  boolean hasRunnablesQueued();

  void setVisible(boolean b);

  void setVisible(ViewableGeomFeature vgf, boolean visible);

  void addJ3DComponent(J3DComponent j3DComponent);

  Iterable<J3DComponent> getJ3DComponents();

  PickInfo pickClosest(MouseEvent mouseEvent);

  Component getComponent();

  /**
   * True for the Java 3D canvas, which lets callers tell it apart from the canvas built when
   * rendering is off.
   */
  boolean isActualCanvas();

  void setDebugName(String name);

  String getDebugInfo();
}
