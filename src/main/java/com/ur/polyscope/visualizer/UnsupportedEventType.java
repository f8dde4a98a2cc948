/*
 * Unchecked exception for an unhandled AWT event class, with the class name and an indented reason
 * in its message.
 */
package com.ur.polyscope.visualizer;

import java.awt.AWTEvent;

public class UnsupportedEventType extends RuntimeException {
	public UnsupportedEventType(Class<? extends AWTEvent> eventClass, 
			String message) {
		super("Unsupported class type '" + eventClass.getName()
				+ "':" + "\n\t" + message);
	}
}
