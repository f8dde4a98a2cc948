/*
 * Creates Robot3D instances for callers outside the package, which cannot reach its
 * package-private constructor. The injected VisualizationProvider is shared by every robot built.
 */
package com.ur.polyscope.visualizer.robot;

import com.ur.polyscope.robot.configuration.visualization.VisualizationProvider;
import com.ur.polyscope.robot.configuration.visualization.VisualizationType;

import javax.inject.Inject;

public class RobotFactory {
    private VisualizationProvider visualizationProvider;

    @Inject
    public RobotFactory( VisualizationProvider visualizationProvider ) {
        this.visualizationProvider = visualizationProvider;
    }

    public Robot3D build(AbstractRobotAppearance newRobotAppearance, VisualizationType visualizationType){
        return new Robot3D( newRobotAppearance, visualizationType, visualizationProvider );
    }
}
