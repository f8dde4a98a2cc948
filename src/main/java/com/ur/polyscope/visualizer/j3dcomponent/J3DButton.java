/*
 * Draws an image-filled box with optional text and a border over the 3D view, and turns mouse
 * events into press and release callbacks. A press inside the bounds marks the button as pressed,
 * consumes the event and notifies the listeners. The next release notifies them again and clears
 * the mark wherever it happens, so dragging off the button still ends the press. The box sits at
 * the origin until setLocation moves it. Other mouse events are ignored, and non-mouse events
 * throw.
 */
package com.ur.polyscope.visualizer.j3dcomponent;

import com.ur.polyscope.visualizer.UnsupportedEventType;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A button drawn over the 3D view. Its mouse listeners hear a press inside it and the release that
 * ends that press.
 */
public class J3DButton implements J3DComponent
{
  private final String text;
  private final Image image;
  private final Rectangle bounds;
  /**
   * Copy-on-write, so a listener that is added during dispatch does not disturb the iteration in
   * progress.
   */
  private final List<MouseListener> mouseListeners = new CopyOnWriteArrayList<>();
  private Color background = Color.WHITE;
  private Color borderColor = Color.BLACK;
  private boolean pressed = false;
  private String name;

  public J3DButton(String text, Image image, int width, int height)
  {
    this.text = text;
    this.image = image;
    this.bounds = new Rectangle(0, 0, width, height);
  }

  public void setBackground(Color background)
  {
    this.background = background;
  }

  public void setBorderColor(Color borderColor)
  {
    this.borderColor = borderColor;
  }

  public void addMouseListener(MouseListener listener)
  {
    mouseListeners.add(listener);
  }

  public void setLocation(int x, int y)
  {
    bounds.setLocation(x, y);
  }

  @Override
  public void render(Graphics2D g2d)
  {
    g2d.setColor(background);
    g2d.fill(bounds);
    g2d.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
    g2d.setColor(borderColor);
    if (text != null)
    {
      // The text starts 2 px in, with its baseline at half the height; for a 30 px tall button
      // that is y + 15.
      g2d.drawString(text, bounds.x + 2, bounds.y + bounds.height / 2);
    }
    g2d.draw(bounds);
  }

  @Override
  public void dispatchEvent(AWTEvent e)
  {
    if (!(e instanceof MouseEvent))
    {
      throw new UnsupportedEventType(e.getClass(), "J3DButton handles mouse events only.");
    }
    MouseEvent mouseEvent = (MouseEvent) e;
    if (mouseEvent.getID() == MouseEvent.MOUSE_PRESSED && bounds.contains(mouseEvent.getPoint()))
    {
      pressed = true;
      // Consumed, so the press does not also turn the view.
      mouseEvent.consume();
      mouseListeners.forEach(listener -> listener.mousePressed(mouseEvent));
    }
    else if (mouseEvent.getID() == MouseEvent.MOUSE_RELEASED && pressed)
    {
      // This branch is reached only after an inside press, so a release with no earlier press is
      // ignored.
      pressed = false;
      mouseListeners.forEach(listener -> listener.mouseReleased(mouseEvent));
    }
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public void setName(String name)
  {
    this.name = name;
  }
}
