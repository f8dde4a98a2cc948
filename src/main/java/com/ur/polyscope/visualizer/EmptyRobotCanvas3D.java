/*
 * Provides a placeholder 3D canvas: a Swing panel that shows a centred "3D Rendering disabled"
 * label and implements RobotCanvas3D without rendering anything. Most scene, robot, TCP, camera
 * and run-queue calls have empty bodies. Queries return null, false or "None", and isActualCanvas
 * reports false. Only addJ3DComponent changes the panel.
 */
package com.ur.polyscope.visualizer;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;
import com.ur.polyscope.visualizer.j3dcomponent.J3DComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.media.j3d.Node;
import javax.media.j3d.PickInfo;
import javax.media.j3d.Transform3D;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EmptyRobotCanvas3D extends JPanel implements RobotCanvas3D
{
  /**
   * BorderLayout keeps the label in CENTER and leaves SOUTH free for a component added through
   * addJ3DComponent.
   */
  public EmptyRobotCanvas3D()
  {
    setLayout(new BorderLayout());
    JLabel no3DLabel = new JLabel("3D Rendering disabled");
    no3DLabel.setHorizontalAlignment(JLabel.CENTER);
    no3DLabel.setVerticalAlignment(JLabel.CENTER);
    add(no3DLabel, BorderLayout.CENTER);
  }

  /**
   * Nodes passed here are discarded, so nothing given to this canvas ever appears in a scene.
   */
  @Override
  public void addNodeToScene(Node node)
  {

  }

  @Override
  public void init()
  {

  }

  @Override
  public ViewableGeomFeature getViewableGeomFeature()
  {
    // Returns null even after setViewableGeomFeature, because no feature is stored.
    return null;
  }

  @Override
  public void setViewableGeomFeature(ViewableGeomFeature vgf)
  {

  }

  @Override
  public void setTransitionEnabled(boolean enabled)
  {

  }

  @Override
  public void setShowShadowTcp(boolean showShadowTcp)
  {

  }

  @Override
  public void setShowTcp(boolean showTcp)
  {

  }

  @Override
  public void setShowTcpAxes(boolean showTcpAxes)
  {

  }

  @Override
  public void unsetViewableGeomFeature(ViewableGeomFeature vgf)
  {

  }

  @Override
  public void setTransitionTime(float time_in_seconds)
  {

  }


  @Override
  public void setJointAngleVector(JointPositionVector jointPositionVector)
  {

  }

  @Override
  public void setShadowRobotJointAngleVector(JointPositionVector jointPositionVector)
  {

  }

  @Override
  public void setShadowRobotAttached(boolean attach)
  {

  }

  @Override
  public void setRobotAttached(boolean attach)
  {

  }


  @Override
  public void updateCamera(ViewableGeomFeature view)
  {

  }

  @Override
  public void updateTCP(Pose6d tcpInBaseCoordinates)
  {

  }

  @Override
  public void updateTCP(Transform3D tcpInBaseCoordinates)
  {

  }

  @Override
  public void updateShadowTCP(Pose6d toolPose)
  {

  }

  /**
   * Runnables are dropped without being run, and hasRunnablesQueued always reports false.
   */
  @Override
  public void addQueue(Runnable runnable)
  {

  }

  @Override
  public void alwaysRun(Runnable runnable)
  {

  }

  @Override
  public void clearAlwaysRun()
  {

  }

  @Override
  public boolean hasRunnablesQueued()
  {
    return false;
  }

  @Override
  public void setVisible(ViewableGeomFeature vgf, boolean visible)
  {

  }

  /**
   * Only components that are also Swing JComponents are shown, placed in the SOUTH region. Other
   * components are ignored, and a later call replaces the earlier one in that region.
   */
  @Override
  public void addJ3DComponent(J3DComponent component)
  {
    if (component instanceof JComponent)
      add((JComponent)component, BorderLayout.SOUTH);
  }

  @Override
  public Iterable<J3DComponent> getJ3DComponents()
  {
    // Returns null rather than an empty Iterable, even after components were added, so callers
    // iterating must check for null.
    return null;
  }

  @Override
  public PickInfo pickClosest(MouseEvent mouseEvent)
  {
    // No picking is possible without a scene, so every mouse event yields null.
    return null;
  }

  @Override
  public Component getComponent()
  {
    return this;
  }

  @Override
  public boolean isActualCanvas()
  {
    // Returning false marks this as a placeholder rather than a rendering canvas.
    return false;
  }

  @Override
  public void setDebugName(String debugName)
  {

  }

  @Override
  public String getDebugInfo()
  {
    return "None";
  }
}
