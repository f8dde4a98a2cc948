/*
 * Holds the shared Java 3D look of the robot scene: the lights, the background colour and the
 * Appearance objects that meshes use. Subclasses supply colours through setColors, which fills the
 * public appearances that metalAppearance and bluePlasticAppearance hand out. Lights are attached
 * when the caller passes a viewing platform or a scene group.
 */
package com.ur.polyscope.visualizer.robot;

import com.sun.j3d.utils.universe.PlatformGeometry;
import com.sun.j3d.utils.universe.ViewingPlatform;
import com.ur.polyscope.robot.configuration.visualization.RobotAppearance;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.media.j3d.Light;
import javax.media.j3d.Material;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.UIManager;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public abstract class AbstractRobotAppearance implements RobotAppearance {
	/**
	 * Every light's influence is limited to a sphere of radius 5000 around the origin, so geometry
	 * outside it gets no light from these.
	 */
	private static final BoundingSphere BOUNDS = new BoundingSphere(new Point3d( 0.0, 0.0, 0.0 ), 5000.0 );
	public Appearance metalApp = new Appearance(), bluePlasticApp = new Appearance(),
	                  blueTCPApp = new Appearance(), floorApp = new Appearance(), shadowApp = new Appearance();
    /**
     * Takes the look-and-feel colour Robot.Canvas when it is set, otherwise light grey at 0.8 per
     * channel.
     */
    public Color3f backgroundColor = UIManager.getColor("Robot.Canvas") == null ?
            new Color3f( 0.8f, 0.8f, 0.8f ) : new Color3f(UIManager.getColor("Robot.Canvas")),
                   headLightColor= new Color3f( 0.6f, 0.6f, 0.6f );

    public void addHeadLight( ViewingPlatform viewingPlatform ) {
        // The light sits in the platform geometry, so it moves with the viewer and -z points along
        // the view direction.
        PlatformGeometry pg = new PlatformGeometry();
        DirectionalLight headlight = new DirectionalLight();
        headlight.setColor( headLightColor );
        headlight.setDirection( new Vector3f( 0.0f, 0.0f, -1.0f ) );
        headlight.setInfluencingBounds( BOUNDS );
        // Lets the light be switched on or off after the scene is live.
        headlight.setCapability( Light.ALLOW_STATE_WRITE );
        pg.addChild(headlight);
        viewingPlatform.setPlatformGeometry(pg);
    }

    /**
     * Ambient light and two directional lights within BOUNDS, under the given group.
     */
    public void addLights( Group group ) {
        Light[] lights = { new AmbientLight( new Color3f( 0.25f, 0.25f, 0.25f ) ),
                new DirectionalLight( new Color3f( 0.5f, 0.5f, 0.5f ), new Vector3f( -1.0f, -1.0f, -1.0f ) ),
                new DirectionalLight( new Color3f( 0.25f, 0.25f, 0.25f ), new Vector3f( 1.0f, 1.0f, 0.5f ) ) };
        for (Light each : lights) {
            each.setInfluencingBounds( BOUNDS );
            group.addChild( each );
        }
    }

    /**
     * Gives each appearance a plain material of its colour; the shadow is also translucent.
     */
    protected void setColors( Color3f metal, Color3f bluePlastic, Color3f blueTCP, Color3f shadow ) {
        // Material arguments are ambient, emissive, diffuse, specular and shininess. The colour
        // fills ambient and diffuse, emission is black, and metal gets a brighter, tighter
        // highlight (0.4 grey, shininess 64) than plastic (0.3, 16).
        metalApp.setMaterial( new Material( metal, new Color3f(), metal, new Color3f( 0.4f, 0.4f, 0.4f ), 64.0f ) );
        bluePlasticApp.setMaterial( new Material( bluePlastic, new Color3f(), bluePlastic, new Color3f( 0.3f, 0.3f, 0.3f ), 16.0f ) );
        blueTCPApp.setMaterial( new Material( blueTCP, new Color3f(), blueTCP, new Color3f( 0.3f, 0.3f, 0.3f ), 16.0f ) );
        shadowApp.setMaterial( new Material( shadow, new Color3f(), shadow, new Color3f(), 1.0f ) );
        // In Java 3D 0 is opaque and 1 is invisible, so 0.6 blended lets most of what lies behind
        // the shadow show through.
        shadowApp.setTransparencyAttributes( new TransparencyAttributes( TransparencyAttributes.BLENDED, 0.6f ) );
    }

    public Appearance metalAppearance() {
        return metalApp;
    }

    public Appearance bluePlasticAppearance() {
        return bluePlasticApp;
    }


}
