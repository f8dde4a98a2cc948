/*
 * Draws zoom-in and zoom-out buttons and a vertical slider near the right edge of a component, and
 * forwards AWT events to all three. The buttons set the shared holder's behavior through
 * ZoomMouseListener. Slider changes go through AdjustZoomChangeListener to move the camera. Each
 * render repositions the controls from the component's current size. It also sets the slider from
 * the camera's first view component, using the inverse of the listener's mapping.
 */
package com.ur.polyscope.visualizer.camera;

import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;
import com.ur.polyscope.visualizer.j3dcomponent.J3DButton;
import com.ur.polyscope.visualizer.j3dcomponent.J3DComponent;
import com.ur.polyscope.visualizer.j3dcomponent.J3DSlider;
import com.ur.polyscope.visualizer.resources.G5ImageResource;
import com.ur.polyscope.visualizer.viewfacade.IToolView;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ZoomRenderer implements J3DComponent {
    private final Component component;
    private final ViewBehaviorHolder viewBehaviorHolder;
    private final J3DButton zoomIn;
    private final J3DButton zoomOut;
    private final J3DSlider slider;
    /**
     * Pixel size of both buttons, and also the slider's width.
     */
    private final int ICON_SIZE = 32;

    public ZoomRenderer(Component component, ViewBehaviorHolder viewBehaviorHolder) {
        this.component = component;
        this.viewBehaviorHolder = viewBehaviorHolder;

        // The cast requires the resource icon to be an ImageIcon; any other Icon throws
        // ClassCastException.
        this.zoomIn = new J3DButton(null, ((ImageIcon) getZoomInIcon()).getImage(), ICON_SIZE, ICON_SIZE);
        zoomIn.setBackground(Color.WHITE);
        zoomIn.setBorderColor(Color.BLACK);
        zoomIn.addMouseListener(new ZoomMouseListener(viewBehaviorHolder, ViewBehavior.ZOOMING_IN));

        this.zoomOut = new J3DButton(null, ((ImageIcon) getZoomOutIcon()).getImage(), ICON_SIZE, ICON_SIZE);
        zoomOut.setBackground(Color.WHITE);
        zoomOut.setBorderColor(Color.BLACK);
        zoomOut.addMouseListener(new ZoomMouseListener(viewBehaviorHolder, ViewBehavior.ZOOMING_OUT));

        this.slider = new J3DSlider();
        slider.setBackground(Color.WHITE);
        slider.setShowTicks(false);
        slider.addPropertyChangeListener(new AdjustZoomChangeListener(viewBehaviorHolder));
    }

    private Icon getZoomInIcon() {
        return G5ImageResource.gtkAdd();
    }

    private Icon getZoomOutIcon() {
        return G5ImageResource.gtkRemove();
    }

    @Override
    public void dispatchEvent(AWTEvent e) {
        // Every event goes to all three controls in turn.
        zoomIn.dispatchEvent(e);
        zoomOut.dispatchEvent(e);
        slider.dispatchEvent(e);
    }

    @Override
    public String getName() {
        // Names are not stored: getName returns null and setName ignores its argument.
        return null;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void render(Graphics2D g2d) {
        Dimension dimensions = component.getSize();

        // controls sit near the right edge, centred vertically
        int startX = (int) (dimensions.getWidth() - 52.0);
        int startY = (int) ((dimensions.getHeight() - 52.0) / 2.0);

        // For a 800x600 component: startX is 748, startY is 274, heightRange is 171 and
        // totalHeight is 342. The zoom-in button spans y 71 to 103, the slider spans 103 to 445,
        // and zoom-out starts at 445, so the buttons sit flush above and below the slider.
        int heightRange = (int) (dimensions.getHeight() / 3.5);
        int totalHeight = heightRange * 2;

        zoomIn.setLocation(startX, startY - (heightRange + ICON_SIZE));
        zoomIn.render(g2d);

        zoomOut.setLocation(startX, startY + (heightRange));
        zoomOut.render(g2d);

        ViewableGeomFeature joggableGeomFeature = viewBehaviorHolder.getJoggableGeomFeature();
        // With no camera view, the slider is neither updated nor drawn, but the buttons still are.
        if (null != joggableGeomFeature) {
            double view0 = joggableGeomFeature.getView()[0];
            double distanceFromCamera;
            if (joggableGeomFeature instanceof IToolView) {
                // This maps a tool distance of 1 to 3 onto 0 to 1, and a robot distance of 0.3 to
                // 5 onto 0 to 1. For example, a robot view0 of 2.65 gives 0.5.
                distanceFromCamera = (view0 -1.0) /2.0;
            } else {
                distanceFromCamera = (view0 - 0.3) / 4.7;
            }
            slider.setValue(distanceFromCamera);
            slider.setBounds(startX, startY - heightRange, ICON_SIZE, totalHeight);
            slider.render(g2d);
        }
    }

    /**
     * Returns the slider's current value, which render last set from the camera distance unless it
     * has changed since.
     */
    double getDistanceFromCamera() {
        return this.slider.getValue();
    }


}
