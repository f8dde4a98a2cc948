package com.ur.polyscope.visualizer;

import com.sun.j3d.utils.pickfast.PickCanvas;
import com.sun.j3d.utils.universe.SimpleUniverse;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.robot.configuration.controller.ConfigurationState;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentification;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentificationProvider;
import com.ur.polyscope.robot.configuration.robotidentification.RobotTypeIdentifier;
import com.ur.polyscope.robot.configuration.visualization.VisualizationType;
import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;
import com.ur.polyscope.visualizer.j3dcomponent.J3DComponent;
import com.ur.polyscope.visualizer.j3dcomponent.PostRenderer;
import com.ur.polyscope.visualizer.robot.AbstractRobotAppearance;
import com.ur.polyscope.visualizer.robot.Robot3D;
import com.ur.polyscope.visualizer.robot.RobotFactory;
import com.ur.polyscope.visualizer.viewfacade.FeaturesLookup;
import com.ur.swing.SwingUtil;
import com.ur.util.Waiting;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.PickInfo;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;

/**
 * The canvas containing our Java 3D scene, including the robot and everything
 * else that should move along with the robot and shift along with the world
 * view, relative to the robot base and that all views should agree upon.
 */
final class RobotCanvas3DImpl extends Canvas3D implements RobotCanvas3D, RobotStateListener
{
  private RobotIdentificationProvider robotIdentificationProvider;
  private ConfigurationState configurationState;
  /**
   * In milliseconds. 50 ms per frame caps rendering at 20 frames per second.
   */
  private static final long MINIMUM_FRAME_CYCLE_TIME = 50L;
  private final AbstractRobotAppearance robotAppearance;
  private final Robot3D robot;
  private final TCPVisualization tcp;
  private final Robot3D shadowRobot;
  private final TCPVisualization shadowTcp;
  private final Object visibleMutex = new Object();
  private final Set<J3DComponent> components = new HashSet<>();
  private BranchGroup scene;
  private PickCanvas pickCanvas;
  private RobotTypeIdentifier currentlyDrawnId;
  private boolean robotVisible = true;
  private boolean robotAttached = true;
  private boolean showTcp = true;
  private boolean shadowRobotAttached = false;
  private boolean showShadowTcp = false;
  /**
   * Milliseconds. setTransitionTime takes seconds, so 1.5 becomes 1500.
   */
  private int transition_time = 800;
  private ViewableGeomFeature viewableGeomFeature;
  private boolean viewFeatureNeedsToBeReset = false;
  private UpdateQueueBehavior updateBehaviorQueue;
  /** State of visible passed into the call to this.setVisible. */
  private boolean preSetVisible = false;
  private UpdateTransitionBehavior updateTransitionBehavior;
  private FeaturesLookup featuresLookup;
  private String debugName;
  private RobotCanvas3dMetrics metrics = new RobotCanvas3dMetrics();

  /**
   * Create a Canvas 3D with the robot, the shadow robot and their TCP
   * visualizations.
   */
  public RobotCanvas3DImpl(
      FeaturesLookup featuresLookup,
      RobotFactory robotFactory,
      RobotIdentificationProvider robotIdentificationProvider,
      ConfigurationState configurationState,
      AbstractRobotAppearance robotAppearance
      )
  {
    super(SimpleUniverse.getPreferredConfiguration());
    this.featuresLookup = featuresLookup;
    this.robotIdentificationProvider = robotIdentificationProvider;
    this.configurationState = configurationState;
    this.robotAppearance = robotAppearance;
    this.robot = robotFactory.build(this.robotAppearance, VisualizationType.REAL);
    this.tcp = new TCPVisualization(this.robotAppearance, VisualizationType.REAL);
    AbstractRobotAppearance shadowRobotAppearance;
    // newInstance needs an accessible no-argument constructor on every appearance class. If there
    // is none, construction fails with a RuntimeException.
    try
    {
      // The shadow robot uses a fresh appearance of the same type, drawn with the shadow material
      shadowRobotAppearance = this.robotAppearance.getClass().newInstance();
      shadowRobotAppearance.metalApp = shadowRobotAppearance.shadowApp;
    }
    catch (Exception e)
    {
      throw new RuntimeException("Could not create shadow robot appearance", e);
    }
    this.shadowRobot = robotFactory.build(shadowRobotAppearance, VisualizationType.SHADOW);
    this.shadowTcp = new TCPVisualization(shadowRobotAppearance, VisualizationType.SHADOW);
    // The scene and update behaviours must exist before mouse listeners are bound and before this
    // canvas registers for robot-state updates, because those callbacks use them.
    this.init();
    bindComponentListeners();
    EventNotificationService.register(this, RobotStateListener.class, this);
  }

  @Override
  public void addNodeToScene(Node node)
  {
    // The scene is already live. Adding children works only because createSceneGraph set the
    // child-write and child-extend capabilities before compiling.
    scene.addChild(node);
  }

  /**
   * Adds mouse-listeners to this component that forwards the events to the listeners added to this component.
   */
  private void bindComponentListeners()
  {
    ComponentsEventForwardingMouseListener listener = new ComponentsEventForwardingMouseListener();
    this.addMouseListener(listener);
    this.addMouseMotionListener(listener);

  }

  /**
   * Initialize the scene graph. Called from the constructor.
   */
  @Override
  public void init()
  {
    // Do not draw anything to the component until it is made visible.
    super.setVisible(false);
    // Double buffering avoids flicker on rapidly updated scenes.
    setDoubleBufferEnable(true);
    final SimpleUniverse simpleU = new SimpleUniverse(this);

    // Limit the rendering rate to lower CPU usage.
    simpleU.getViewer().getView().setMinimumFrameCycleTime(MINIMUM_FRAME_CYCLE_TIME);

    this.scene = createSceneGraph(simpleU);

    simpleU.addBranchGraph(this.scene);
    this.robotAppearance.addHeadLight(simpleU.getViewingPlatform());
  }

  /**
   * @return The feature to which the view is currently set.
   */
  @Override
  public ViewableGeomFeature getViewableGeomFeature()
  {
    return viewableGeomFeature;
  }

  /**
   * Sets the feature the view is tied to, drawing the robot first if position
   * data has been received, and subscribes this canvas to view updates.
   *
   * @param vgf view to pin to this canvas 3d
   */
  @Override
  public void setViewableGeomFeature(ViewableGeomFeature vgf)
  {

    // Robot graphics are drawn only once position data has arrived. Until then the robot and its
    // markers stay hidden.
    if (RobotState.getLatestRobotState().hasReceivedPositionData)
    {
      RobotTypeIdentifier typeToDraw = robotIdentificationProvider.get().getRobotTypeId();
      if (!robotIdentificationProvider.get().isRobotTypeSpecified())
      {
        typeToDraw = robotIdentificationProvider.getDefaultRobotTypeId();
      }
      initializeRobotGraphics(typeToDraw);
    }
    setRobotVisible(RobotState.getLatestRobotState().hasReceivedPositionData);
    // A new view releases the old one first. A reset that initializeRobotGraphics deferred is
    // applied now. vgf must be non-null here. Passing the current view again only re-subscribes
    // it.
    if (vgf != this.viewableGeomFeature)
    {
      if (this.viewableGeomFeature != null)
      {
        this.viewableGeomFeature.removeThisReferenceToBeUpdated();
      }
      this.viewableGeomFeature = vgf;
      if (this.viewFeatureNeedsToBeReset)
      {
        this.viewableGeomFeature.resetView();
        this.viewFeatureNeedsToBeReset = false;
      }
      this.viewableGeomFeature.recalculateTransform();
    }
    this.viewableGeomFeature.setViewSubscriber(this);
  }

  @Override
  public void setTransitionEnabled(boolean enabled)
  {
    this.updateTransitionBehavior.setTransitionEnabled(enabled);
  }

  @Override
  public void setShowShadowTcp(boolean showShadowTcp)
  {
    // The flag is kept apart from actual visibility so setRobotVisible can restore it when
    // position data arrives.
    this.shadowTcp.setVisible(showShadowTcp && this.robotVisible);
    this.showShadowTcp = showShadowTcp;
  }

  @Override
  public void setShowTcp(boolean showTcp)
  {
    this.tcp.setVisible(showTcp && this.robotVisible);
    this.showTcp = showTcp;
  }

  @Override
  public void setShowTcpAxes(boolean showTcpAxes)
  {
    this.tcp.setAxesVisible(showTcpAxes && this.robotVisible);
  }

  /**
   * Stops the passed-in view and the current view from being updated through
   * this canvas.
   *
   * @param vgf view to un-pin from this canvas 3d; if a different view is passed in,
   *            the current view is still released as well.
   */
  @Override
  public void unsetViewableGeomFeature(ViewableGeomFeature vgf)
  {
    if (this.viewableGeomFeature != vgf)
    {
      Log.trace("Unsetting ViewableGeomFeature that is not the current feature selected.");
      if (vgf != null)
      {
        vgf.removeThisReferenceToBeUpdated();
      }
    }
    if (this.viewableGeomFeature != null)
    {
      this.viewableGeomFeature.removeThisReferenceToBeUpdated();
    }
  }

  @Override
  public void setTransitionTime(float time_in_seconds)
  {
    // Both bounds are exclusive: 0.01 s to 100 s. Values outside the range are ignored and the
    // previous time is kept.
    if (time_in_seconds > .01 && time_in_seconds < 100)
    {
      this.transition_time = (int) (time_in_seconds * 1000f);
      this.updateTransitionBehavior.setTransitionTime(this.transition_time);
    }
  }

  /**
   * Create our scene graph and initialize the nodes that we will change in the
   * update method.
   *
   * @return the scene graph
   */
  private BranchGroup createSceneGraph(SimpleUniverse simpleUniverse)
  {
    final BranchGroup bg = new BranchGroup();
    // Allow children to be written and extended after the graph is live
    bg.setCapability(Group.ALLOW_CHILDREN_WRITE);
    bg.setCapability(Group.ALLOW_CHILDREN_EXTEND);

    // Radius 400 around the origin. The background and both behaviours are active only while the
    // view platform lies inside these bounds.
    BoundingSphere boundsLocal = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 400.0);
    Background background = new Background(robotAppearance.backgroundColor);
    background.setApplicationBounds(boundsLocal);
    bg.addChild(background);
    final TransformGroup transformgroup = new TransformGroup();

    robotAppearance.addLights(transformgroup);

    bg.addChild(transformgroup);

    // Both robots and both TCP markers hang directly under the root. Their visibility is handled
    // by their own setVisible, not by the scene graph.
    bg.addChild(robot);
    bg.addChild(tcp.getElementNode());
    bg.addChild(shadowRobot);
    bg.addChild(shadowTcp.getElementNode());

    this.updateBehaviorQueue = new UpdateQueueBehavior(this);
    this.updateBehaviorQueue.setSchedulingBounds(boundsLocal);

    this.updateTransitionBehavior = new UpdateTransitionBehavior(
            simpleUniverse.getViewingPlatform().getViewPlatformTransform(),
            transition_time);
    this.updateTransitionBehavior.setSchedulingBounds(boundsLocal);

    bg.addChild(this.updateBehaviorQueue);
    bg.addChild(this.updateTransitionBehavior);

    // Created before compile, with tolerance 2 pixels around the mouse point.
    this.pickCanvas = new PickCanvas(this, bg);
    // Pick against geometry
    this.pickCanvas.setMode(PickInfo.PICK_GEOMETRY);
    this.pickCanvas.setTolerance(2.0f);

    // We have finished adding nodes, compile the structure.
    bg.compile();

    return bg;
  }

  @Override
  public void setJointAngleVector(final JointPositionVector jointPositionVector)
  {
    this.robot.setJointPositions(jointPositionVector);
  }

  @Override
  public void setShadowRobotJointAngleVector(final JointPositionVector jointPositionVector)
  {
    // Null or undefined joints hide the shadow robot rather than move it.
    if (jointPositionVector == null || jointPositionVector.isUndefined())
    {
      setShadowRobotAttached(false);
    }
    else
    {
      setShadowRobotAttached(true);
      shadowRobot.setJointPositions(jointPositionVector);
    }
  }

  @Override
  public void setShadowRobotAttached(boolean attach)
  {
    // Shown only while both attach and robotVisible are true. The flag is kept so later visibility
    // changes respect it.
    this.shadowRobot.setVisible(attach && this.robotVisible);
    this.shadowRobotAttached = attach;
  }

  @Override
  public void setRobotAttached(boolean attach)
  {
    this.robot.setVisible(attach && this.robotVisible);
    this.robotAttached = attach;
  }

  /**
   * Moves the camera towards the transform of the given view.
   */
  @Override
  public void updateCamera(ViewableGeomFeature view)
  {
    this.updateTransitionBehavior.setTargetTransform(view);
  }

  /**
   * Updates the position of the coordinate axes rendered for the TCP.
   */
  @Override
  public void updateTCP(Pose6d tcpInBaseCoordinates)
  {
    this.tcp.setTCPPosition(tcpInBaseCoordinates);
  }

  /**
   * Updates the position of the coordinate axes rendered for the TCP.
   */
  @Override
  public void updateTCP(Transform3D tcpInBaseCoordinates)
  {
    this.tcp.setTCPPosition(tcpInBaseCoordinates);
  }

  /**
   * Shows the shadow TCP and updates its position.
   */
  @Override
  public void updateShadowTCP(Pose6d toolPose)
  {
    setShowShadowTcp(true);
    this.shadowTcp.setTCPPosition(toolPose);
  }

  @Override
  public void updateRobotState(final RobotState rs)
  {
    // Blocks the calling robot-state thread until the Swing event thread has applied the update.
    // Scene changes happen on the event thread only.
    SwingUtil.invokeAndWait(new Runnable() {
      @Override
      public void run()
      {
        setRobotVisible(rs.hasReceivedPositionData);
        // Visibility follows position data even before configuration arrives. The robot type is
        // checked only once both configuration and position data are present.
        if (configurationState.configurationDataNotReceivedFromController() || !rs.hasReceivedPositionData)
        {
          return;
        }
        RobotIdentification ri = robotIdentificationProvider.get();
        RobotTypeIdentifier rti = ri.getRobotTypeId();
        // Compares identifiers by reference.
        if (ri.isRobotTypeSpecified() && rti != currentlyDrawnId)
        {
          initializeRobotGraphics(rti);
        }
      }
    });
  }

  private void initializeRobotGraphics(RobotTypeIdentifier typeToDraw)
  {
    // Graphics are drawn at most once per canvas. A later type change returns here without
    // redrawing.
    if (robot.getHasBeenDrawn())
    {
      return;
    }
    robot.drawRobot();
    shadowRobot.drawRobot();
    // Drawing shows both robots; apply the visibility flags again, so the shadow robot stays
    // hidden until it is attached.
    setRobotVisible(this.robotVisible);
    this.currentlyDrawnId = typeToDraw;
    // With no view yet, the reset waits until setViewableGeomFeature assigns one.
    viewFeatureNeedsToBeReset = true;
    if (viewableGeomFeature != null)
    {
      viewableGeomFeature.resetView();
      viewFeatureNeedsToBeReset = false;
    }
  }

  /**
   * @param robotVisible flag indicating whether the robot is drawn
   */
  private void setRobotVisible(boolean robotVisible)
  {
    // Each part is shown only when this flag and its own flag are both true.
    this.robotVisible = robotVisible;
    this.robot.setVisible(robotVisible && this.robotAttached);
    this.tcp.setVisible(robotVisible && this.showTcp);
    this.shadowRobot.setVisible(robotVisible && this.shadowRobotAttached);
    this.shadowTcp.setVisible(robotVisible && this.showShadowTcp);
  }

  @Override
  public void addQueue(Runnable runnable)
  {
    // The lock ties queue admission to preSetVisible. Runnables added while the canvas is hidden
    // are dropped, not deferred.
    synchronized (this.visibleMutex)
    {
      if (this.updateBehaviorQueue != null && this.preSetVisible)
      {
        metrics.addRunnable(runnable.getClass());
        this.updateBehaviorQueue.addQueue(runnable);
      }
    }
  }

  @Override
  public void alwaysRun(final Runnable alwaysRun)
  {
    // Unlike addQueue, this ignores visibility. It needs updateBehaviorQueue, which init creates.
    this.updateBehaviorQueue.addAlwaysRun(alwaysRun);
  }

  @Override
  public void clearAlwaysRun()
  {
    this.updateBehaviorQueue.clearAlwaysRun();
  }

  @Override
  public boolean hasRunnablesQueued()
  {
    return !this.updateBehaviorQueue.isEmpty();
  }

  /**
   * Set our canvas to be visible or not, and clean up resources if we go not
   * visible.
   */
  @Override
  public void setVisible(boolean b)
  {
    // Binds the feature container's camera view.
    setVisible(featuresLookup.getFeatureContainer().getCameraView(), b);
  }

  @Override
  public void setVisible(ViewableGeomFeature vgf, boolean visible)
  {
    synchronized (this.visibleMutex)
    {
      // Written under the lock so addQueue never queues work after a hide has begun.
      this.preSetVisible = visible;
    }
    if (this.preSetVisible)
    {
      // The canvas is shown before the view is bound, so the first camera update reaches a visible
      // canvas.
      super.setVisible(true);
      if (vgf != null)
      {
        setViewableGeomFeature(vgf);
      }
    }
    else
    {
      // Give a busy update queue 100 ms before releasing the view
      if (!this.updateBehaviorQueue.isEmpty())
      {
        // Pauses the calling thread only once, even if the queue is still busy afterwards.
        Waiting.pause(100, TimeUnit.MILLISECONDS);
      }
      // With a null vgf, only the current view is released.
      unsetViewableGeomFeature(vgf);
      // Hide the canvas only after the view has been released
      super.setVisible(false);

    }
  }

  @Override
  public void postRender()
  {
    super.postRender();
    // Overlays are drawn in HashSet order, so their stacking order is unspecified.
    for (PostRenderer postRenderer : this.components)
    {
      postRenderer.render(this.getGraphics2D());
    }
    // false: returns without waiting for the 2D overlay to finish rendering.
    this.getGraphics2D().flush(false);
  }

  @Override
  public void addJ3DComponent(J3DComponent component)
  {
    this.components.add(component);
  }

  @Override
  public Iterable<J3DComponent> getJ3DComponents()
  {
    return this.components;
  }

  @Override
  public PickInfo pickClosest(MouseEvent mouseEvent)
  {
    // Moves the pick shape to the mouse point before picking.
    this.pickCanvas.setShapeLocation(mouseEvent);
    return this.pickCanvas.pickClosest();
  }

  /**
   * Forwards every mouse and motion event to all J3DComponents, in HashSet order.
   */
  private final class ComponentsEventForwardingMouseListener implements MouseListener, MouseMotionListener
  {
    @Override
    public void mouseReleased(MouseEvent e)
    {
      handleEvents(e);
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
      handleEvents(e);
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
      handleEvents(e);
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
      handleEvents(e);
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
      handleEvents(e);
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
      handleEvents(e);
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
      handleEvents(e);
    }

    private void handleEvents(MouseEvent e)
    {
      for (J3DComponent each : components)
      {
        each.dispatchEvent(e);
      }
    }
  }

  @Override
  public Component getComponent()
  {
    return this;
  }

  @Override
  public boolean isActualCanvas()
  {
    return true;
  }

  @Override
  public void setDebugName(String name)
  {
    this.debugName = name;
    if (getName() != null)
    {
      setName(name);
    }
  }

  @Override
  public String getDebugInfo()
  {
    return "Name: " + debugName +
        ". Child count: " + countChildrenRecursive() +
        ". Visible: " + isVisible() +
        " Metrics: " + metrics.getDebug();
  }

  /**
   * Counts every node, groups included, and descends into groups. For example, a group with two
   * leaf children counts 3.
   */
  private int countChildrenRecursive(Enumeration e)
  {
    int count = 0;
    while (e.hasMoreElements())
    {
      Object o = e.nextElement();
      count++;
      if (o instanceof Group)
      {
        count += countChildrenRecursive(((Group) o).getAllChildren());
      }
    }
    return count;
  }

  private int countChildrenRecursive()
  {
    return countChildrenRecursive(scene.getAllChildren());
  }
}
