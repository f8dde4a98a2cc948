package com.ur.polyscope.visualizer.internal.appearance;

import com.ur.polyscope.visualizer.robot.AbstractRobotAppearance;

import javax.vecmath.Color3f;

/**
 * The arm as drawn when positioning it: pale green links with orange joint caps.
 */
public class PositionRobotAppearance extends AbstractRobotAppearance {
    public PositionRobotAppearance() {
        setColors( new Color3f( 0.6f, 0.8f, 0.6f ), new Color3f( 0.9f, 0.55f, 0.1f ),
                new Color3f( 0.9f, 0.3f, 0.1f ), new Color3f( 0.55f, 0.7f, 0.55f ) );
    }
}
