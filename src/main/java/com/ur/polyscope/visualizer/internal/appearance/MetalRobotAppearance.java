package com.ur.polyscope.visualizer.internal.appearance;

import com.ur.polyscope.visualizer.robot.AbstractRobotAppearance;

import javax.vecmath.Color3f;

/**
 * The arm in brushed metal with blue joint caps.
 */
public class MetalRobotAppearance extends AbstractRobotAppearance {
    public MetalRobotAppearance() {
        setColors( new Color3f( 0.75f, 0.75f, 0.78f ), new Color3f( 0.2f, 0.45f, 0.8f ),
                new Color3f( 0.1f, 0.3f, 0.9f ), new Color3f( 0.5f, 0.6f, 0.7f ) );
    }
}
