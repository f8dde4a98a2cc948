/*
 * Java 3D behavior that moves the camera, held in the view platform transform group, to frame a
 * selected geometry feature and animates the change while transitions are enabled.
 * setTargetTransform records a pending feature. On the next frame processStimulus adopts it,
 * snapshots the old and new feature transforms and each camera pose relative to its feature, and
 * resets the clock. Each frame then sets the camera to the current feature's camera transform;
 * while transitionEnabled is on and time remains, it overwrites that with a blend of the two
 * feature frames composed with a blend of the two relative camera poses. Once the elapsed
 * milliseconds pass transitionTime, the animation switches itself off until setTransitionEnabled
 * turns it back on.
 */
package com.ur.polyscope.visualizer;

import com.ur.polyscope.visualizer.geom.ViewableGeomFeature;
import com.ur.util.logging.Log;

import java.util.Enumeration;

import javax.media.j3d.BadTransformException;
import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnElapsedFrames;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

class UpdateTransitionBehavior extends Behavior {

    private final WakeupOnElapsedFrames CRITERIA = new WakeupOnElapsedFrames(1);

    private final TransformGroup tg;
    /**
     * Scratch transform written into the view platform, filled either from the feature's camera
     * transform or from the interpolation result.
     */
    private final Transform3D pannedTransform = new Transform3D();

    private final Transform3D fromFeatureTrans = new Transform3D();
    private final Transform3D fromFeatureTransInv = new Transform3D();
    private final Transform3D fromCameraTrans = new Transform3D();
    private final Transform3D toFeatureTrans = new Transform3D();
    private final Transform3D toFeatureTransInv = new Transform3D();
    private final Transform3D toFeatureCameraTrans = new Transform3D();

    /**
     * Pending target; the comparison with currentGeomFeature is by reference, so setting the
     * feature that is already current starts no new transition.
     */
    private ViewableGeomFeature geomFeature;
    private ViewableGeomFeature currentGeomFeature;
    /**
     * Milliseconds since the transition started, kept as a float so elapsedTime / transitionTime
     * is a fractional alpha; for example, 250 of 1000 gives 0.25.
     */
    private float elapsedTime;
    private boolean transitionEnabled = true;
    private long currentTime;
    private int transitionTime;

    UpdateTransitionBehavior(final TransformGroup viewPlatformTransform, final int transitionTime) {
        this.tg = viewPlatformTransform;
        this.transitionTime = transitionTime;
        this.elapsedTime = transitionTime / 50;
    }

    public void setTransitionTime(final int transitionTime) {
        this.transitionTime = transitionTime;
    }

    public void initialize() {
        wakeupOn(new WakeupOnElapsedFrames(1));
    }

    public void processStimulus(final Enumeration criteria) {

        if (!containsWakeupCriteria(criteria, WakeupOnElapsedFrames.class))
            return;

        // Re-armed before any early return below, so the behavior keeps running every frame.
        wakeupOn(CRITERIA);

        // Initialize currentGeomFeature the first time through.
        if (currentGeomFeature == null) {
            currentGeomFeature = geomFeature;
            if (isFeatureNotNull(currentGeomFeature)) {
                setPannedTransform(currentGeomFeature);
            }
        }

        // If there is a new feature is current then
        // reset the elapsedTime and start transitioning to this new feature.
        if ((geomFeature != null) && (currentGeomFeature != geomFeature)) {

            // prevGeomFeature cannot be null here: whenever currentGeomFeature is null, the block
            // above fills it with geomFeature, which makes this condition false.
            final ViewableGeomFeature prevGeomFeature = currentGeomFeature;
            currentGeomFeature = geomFeature;
            elapsedTime = 0;
            currentTime = System.currentTimeMillis();

            // Inverse of the original feature trans
            fromFeatureTrans.set(prevGeomFeature.getTransform());
            fromFeatureTransInv.set(prevGeomFeature.getTransform());
            fromFeatureTransInv.invert();
            // The inverted feature transform times the camera transform gives the camera pose
            // relative to its feature, which is blended separately from the feature frame.
            fromCameraTrans.mul(fromFeatureTransInv, prevGeomFeature.getCameraTransform());

            toFeatureTrans.set(currentGeomFeature.getTransform());
            toFeatureTransInv.set(currentGeomFeature.getTransform());
            toFeatureTransInv.invert();
            toFeatureCameraTrans.mul(toFeatureTransInv, currentGeomFeature.getCameraTransform());

            // Clearing the pending target marks it as consumed, so the transition is not restarted
            // on the next frame.
            geomFeature = null;

        }

        // Sets the camera straight to the current feature each frame; during an active transition
        // the interpolated pose below replaces it in the same call.
        if (isFeatureNotNull(currentGeomFeature)) {
            setPannedTransform(currentGeomFeature);
        }

        if (!transitionEnabled) {
            // transition to a new feature must be initiated.
            return;
        }

        // Past the end, the animation stops and the camera is left at the feature's own camera
        // transform set above.
        if (elapsedTime > transitionTime) {
            elapsedTime = 0;
            transitionEnabled = false;
        } else {

            try {

                final Transform3D transBaseFeatureInt = interpolateFromToAlpha(fromFeatureTrans, toFeatureTrans, elapsedTime / transitionTime);
                final Transform3D cameraTransInterpolated = interpolateFromToAlpha(fromCameraTrans, toFeatureCameraTrans, elapsedTime / transitionTime);
                // Composes the blended feature frame with the blended feature-relative camera pose
                // to get this frame's camera pose.
                transBaseFeatureInt.mul(cameraTransInterpolated);
                pannedTransform.set(transBaseFeatureInt);

            } catch (final BadTransformException bte) {
                Log.error("Caught BadTransformException: ", bte);
                pannedTransform.set(new Transform3D());
            } catch (final Exception e) {
                Log.error("Trying to pan", e);
                pannedTransform.set(new Transform3D());
            } finally {
                tg.setTransform(pannedTransform);
            }

            // Advances by wall-clock time, so the animation length in milliseconds does not depend
            // on the frame rate.
            elapsedTime += System.currentTimeMillis() - currentTime;
            currentTime = System.currentTimeMillis();
        }
    }

    private boolean containsWakeupCriteria(Enumeration<?> criteria, Class<?> type) {
        while (criteria.hasMoreElements()) {
            Object test = criteria.nextElement();
            if (type.isInstance(test)) {
                return true;
            }
        }
        return false;
    }

    private boolean isFeatureNotNull(final ViewableGeomFeature feature) {
        if (feature != null) {
            return true;
        }
        return false;
    }

    private void setPannedTransform(final ViewableGeomFeature feature) {
        try {
            feature.getCameraTransform(pannedTransform);
            tg.setTransform(pannedTransform);
        } catch (Exception e) {
            Log.error("Failed to set transform", e);
            pannedTransform.set(new Transform3D());
            tg.setTransform(pannedTransform);
        }
    }

    /**
     * Turns on or off the transition from the current feature to the
     * target feature.
     */
    void setTransitionEnabled(boolean enabled) {
        transitionEnabled = enabled;
    }

    /**
     * Sets the target feature that we need to transition to. The
     * transition is only animated while transitionEnabled is set.
     */
    void setTargetTransform(final ViewableGeomFeature geomFeature) {
        this.geomFeature = geomFeature;
    }

    /**
     * Interpolates between the rotation and position of the input
     * transforms.
     *
     * @param tFrom           Start transform.
     * @param tTo             Finish transform.
     * @param interpolateTime Interpolation fraction, 0 gives tFrom and 1 gives tTo.
     * @return Transform3D
     */
    private Transform3D interpolateFromToAlpha(final Transform3D tFrom, final Transform3D tTo, final double interpolateTime) {

        final Quat4d qFrom = new Quat4d();
        final Vector3d vFrom = new Vector3d();
        tFrom.get(vFrom);
        tFrom.get(qFrom);

        final Quat4d qTo = new Quat4d();
        final Vector3d vTo = new Vector3d();
        tTo.get(vTo);
        tTo.get(qTo);

        final Quat4d qFromTo = new Quat4d();
        // Rotation is spherically blended through quaternions, while translation below is blended
        // linearly as vFrom + (vTo - vFrom) * t.
        qFromTo.interpolate(qFrom, qTo, interpolateTime);

        final Vector3d vFromTo = new Vector3d();
        vFromTo.sub(vTo, vFrom);
        vFromTo.scale(interpolateTime);
        vFromTo.add(vFrom);

        final Transform3D result = new Transform3D();
        result.set(qFromTo, vFromTo, 1);

        return result;
    }
}
