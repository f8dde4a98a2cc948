package com.ur.polyscope.visualizer.j3dcomponent;

import com.ur.polyscope.visualizer.UnsupportedEventType;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A vertical slider drawn over the 3D view. Its value runs from 0 at the top to 1 at the bottom.
 */
public class J3DSlider implements J3DComponent
{
  private static final int TICKS = 10;
  private static final int KNOB_HEIGHT = 8;
  private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  private final Rectangle bounds = new Rectangle();
  private Color background = Color.WHITE;
  private boolean showTicks = true;
  private double value = 0.0;
  private String name;

  public void setBackground(Color background)
  {
    this.background = background;
  }

  public void setShowTicks(boolean showTicks)
  {
    this.showTicks = showTicks;
  }

  public void setBounds(int x, int y, int width, int height)
  {
    bounds.setBounds(x, y, width, height);
  }

  /**
   * Sets the value from code; no property change is fired.
   */
  public void setValue(double value)
  {
    this.value = value;
  }

  public double getValue()
  {
    return value;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    changeSupport.addPropertyChangeListener(listener);
  }

  @Override
  public void render(Graphics2D g2d)
  {
    int centreX = bounds.x + bounds.width / 2;
    g2d.setColor(background);
    g2d.fillRect(centreX - 3, bounds.y, 6, bounds.height);
    g2d.setColor(Color.BLACK);
    g2d.drawRect(centreX - 3, bounds.y, 6, bounds.height);
    if (showTicks)
    {
      for (int i = 0; i <= TICKS; i++)
      {
        int y = bounds.y + bounds.height * i / TICKS;
        g2d.drawLine(bounds.x, y, bounds.x + bounds.width / 4, y);
      }
    }
    int knobY = bounds.y + (int) (value * bounds.height) - KNOB_HEIGHT / 2;
    g2d.setColor(background);
    g2d.fillRect(bounds.x, knobY, bounds.width, KNOB_HEIGHT);
    g2d.setColor(Color.BLACK);
    g2d.drawRect(bounds.x, knobY, bounds.width, KNOB_HEIGHT);
  }

  /**
   * A press or drag inside the slider sets the value from the mouse and fires a property change
   * with the new value as a Double.
   */
  @Override
  public void dispatchEvent(AWTEvent e)
  {
    if (!(e instanceof MouseEvent))
    {
      throw new UnsupportedEventType(e.getClass(), "J3DSlider handles mouse events only.");
    }
    MouseEvent mouseEvent = (MouseEvent) e;
    boolean pressOrDrag = mouseEvent.getID() == MouseEvent.MOUSE_PRESSED || mouseEvent.getID() == MouseEvent.MOUSE_DRAGGED;
    if (pressOrDrag && bounds.contains(mouseEvent.getPoint()))
    {
      // Consumed, so the press or drag does not also turn the view.
      mouseEvent.consume();
      double oldValue = value;
      value = (mouseEvent.getY() - bounds.y) / (double) bounds.height;
      changeSupport.firePropertyChange("value", Double.valueOf(oldValue), Double.valueOf(value));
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
