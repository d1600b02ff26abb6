/*
 * Tracks a user-chosen region across rendered panorama frames and turns the view so it follows
 * that region. Each matching update renders the model scene into an offscreen target that is the
 * source size divided by scale, reads its RGB pixels and hands them to a KCF tracker. The first
 * frame after initTrack seeds the tracker with the scaled-down trackRect and records the 3D
 * direction at its centre. Later frames rotate the holders by the turn from that direction to the
 * tracked centre's direction and report the rect scaled back up. All tracking state is guarded by
 * the tracker's monitor, and GL framebuffer, viewport and screen size are restored after every
 * attempt.
 */
package com.melsatra.insta360.sdk.render.controller;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.algorithm.KCFTracker;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;

import java.util.Stack;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.Object3D;
import org.rajawali3d.materials.textures.TextureManager;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.renderer.RenderTarget;
import org.rajawali3d.scene.RajawaliScene;
import org.rajawali3d.util.ScreenGrab;

public class TrackImageController extends PanoramaController {

    Insta360PanoRenderer renderer;

    RenderTarget renderTarget = null;

    RajawaliScene scene;

    /**
     * Its monitor also serves as the lock for sourceRect, trackRect, initialized and the render
     * target.
     */
    KCFTracker tracker = new KCFTracker();

    /**
     * sourceRect sets the offscreen size; trackRect is the region to follow, in the same full-size
     * coordinates; both null means tracking is off.
     */
    Rect sourceRect;
    Rect trackRect;

    boolean initialized;

    boolean rollEnabled;

    /**
     * Divisor from full-size coordinates to the offscreen image, e.g. 6 turns a 1920x1080 source
     * into a 320x180 target.
     */
    float scale = 6;

    OnTrackImageCallback callback;

    Vector3 initialDirection;

    int retryTime = 1;

    /**
     * Failures still allowed; it is counted down by failed updates and refilled only by
     * releaseTrack and setRetryTime.
     */
    int remainingRetries = retryTime;

    public interface OnTrackImageCallback {
        void onTrackResult(Rect srcRect);
        void onFailed();
    }

    public TrackImageController(Insta360PanoRenderer renderer, OnTrackImageCallback callback) {
        this.renderer = renderer;
        this.callback = callback;
        this.scene = renderer.getRenderModelScene();

        // Sets the flag value that onUpdate checks through isUpdateFlagMatched before tracking.
        updateFlag = 2;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Stores the rects and drops the tracker's state, so the next trackFrame call initializes the
     * tracker instead of updating it.
     */
    public void initTrack(Rect sourceRect, Rect trackRect) {
        synchronized (tracker) {
            this.sourceRect = sourceRect;
            this.trackRect = trackRect;
            resetTracker();
        }
    }

    /**
     * Clearing both rects makes trackFrame return at once until initTrack is called again.
     */
    public void releaseTrack() {
        synchronized (tracker) {
            this.sourceRect = null;
            this.trackRect = null;
            remainingRetries = retryTime;
            resetTracker();
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRetryTime(int time) {
        this.retryTime = time;
        this.remainingRetries = time;
    }

    public void setRollEnabled(boolean rollEnabled) {
        this.rollEnabled = rollEnabled;
    }

    @Override
    public void onUpdate(int flag, Object... args) {

        // Tracking needs the controller enabled and holders present, since the result is written
        // to the holders' orientation.
        if (!enabled || getHolders() == null || !isUpdateFlagMatched(flag)) {
            return;
        }

        trackFrame();
    }

    private void trackFrame() {

        synchronized (tracker) {

            // Nothing to track until initTrack has supplied both rects.
            if (sourceRect == null || trackRect == null) {
                return;
            }

            try {

                // step 0. create render target if neccessary
                if (renderTarget == null || renderTarget.getWidth() != getTargetWidth() || renderTarget.getHeight() != getTargetHeight()) {

                    // Frees the old target's texture and framebuffer before a differently sized
                    // one replaces it.
                    if (renderTarget != null) {
                        TextureManager.getInstance(renderer.getId()).taskReset(renderTarget.getTexture());
                        renderTarget.getTexture().shouldRecycle(true);
                        TextureManager.getInstance(renderer.getId()).taskRemove(renderTarget.getTexture());
                        renderTarget.deinit();
                    }

                    //必须重新init init需要参数
                    resetTracker();

                    // 新建目标rendertarget
                    renderTarget = new RenderTarget(renderer.getId(), "fc_rt_" + System.currentTimeMillis(), getTargetWidth(), getTargetHeight());
                    // The current time in the name keeps each new target's name distinct.
                    renderTarget.createAndCatchException();
                }

                // step 1. prepare environment
                GLES20.glViewport(0, 0, getTargetWidth(), getTargetHeight());

                // The screen is told the target size so the scene renders with the offscreen
                // proportions; the finally block sets it back.
                renderer.getRenderScreen().onSizeChanged(getTargetWidth(), getTargetHeight());

                // step 2. render into target
                scene.render(0L, 0d, renderTarget, null);

                // step 3. bind render target framebuffer
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderTarget.getFrameBufferHandle());

                // step 4. get pixel data for track
                KCFTracker.TrackerImage image = new KCFTracker.TrackerImage();
                image.width = getTargetWidth();
                image.height = getTargetHeight();
                // The target framebuffer is bound just above, so this read takes the offscreen
                // image rather than the screen.
                image.data = ScreenGrab.getRGBPixelsFromBuffer(0, 0, image.width, image.height); // rgb byte[]

                if (!initialized) {

                    // step 6. initialize track status
                    Rect roi = new Rect(trackRect.left, trackRect.top, trackRect.right, trackRect.bottom);
                    // Maps the full-size region into target pixels, e.g. left 600 at scale 6
                    // becomes (int)(100 + 0.5) = 100.
                    scaleRect(roi, 1 / scale);
                    Log.i("TrackImageController", "init: " + roi.toString());

                    tracker.init(image, roi);

                    initialized = true;
                    // This direction is the reference every later result is measured against, so
                    // it is only replaced on a re-init.
                    initialDirection = screenPointToDirection(roi.centerX(), roi.centerY());

                } else {

                    // step 5. track frame
                    Rect result = new Rect();
                    if (tracker.update(image, result)) {

                        // step 7.1 apply relative offset to original orientation
                        Vector3 offsetDirection = screenPointToDirection(result.centerX(), result.centerY());
                        // The rotation from the first centre's direction to the current one is how
                        // far the region has moved on the sphere.
                        Quaternion qOffset = Quaternion.createFromRotationBetween(initialDirection, offsetDirection);

                        // step 7.2 apply orientation
                        Quaternion qNew = getHolderQuaternion().clone().multiply(qOffset);

                        if (!rollEnabled) {
                            // Rebuilds the orientation from yaw and pitch alone, with roll forced
                            // to 0, so the view does not tilt.
                            qNew.fromEuler(Math.toDegrees(qNew.getYaw()), Math.toDegrees(qNew.getPitch()), 0);
                        }

                        applyOrientation(qNew);

                        Log.i("TrackImageController", "success:" + remainingRetries + " result: " + result.toString());

                        // Brings the result back to full-size coordinates, the same space
                        // initTrack's rects use, before it is reported.
                        scaleRect(result, scale);

                        if (callback != null) {
                            callback.onTrackResult(result);
                        }
                    } else {

                        // With retryTime 1, the first failure sees 1 > 0, leaves 0 and renders and
                        // tracks once more; a second failure sees 0 > 0 and calls onFailed. The
                        // recursive call re-enters the same monitor, which Java allows.
                        if (remainingRetries-- > 0) {
                            Log.i("TrackImageController", "retry time:" + remainingRetries);
                            trackFrame();
                        } else {
                            Log.i("TrackImageController", "failed:" + remainingRetries);
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // Any error is only logged; no callback fires, and the finally block still
                // restores GL state.
                Log.e("TrackImageController", String.valueOf(t.getMessage()));
            } finally {
                // step 8. reset framebuffer/viewport
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                GLES20.glViewport(0, 0, renderer.getDefaultViewportWidth(), renderer.getDefaultViewportHeight());

                renderer.getRenderScreen().onSizeChanged(renderer.getDefaultViewportWidth(), renderer.getDefaultViewportHeight());
            }
        }
    }

    /**
     * Casts a ray through a pixel of the offscreen viewport into the model and returns the unit
     * direction of its second point, or null when the model does not return exactly two points.
     */
    private Vector3 screenPointToDirection(int x, int y) {
        int[] mViewport = new int[4];
        mViewport[0] = 0;
        mViewport[1] = 0;
        mViewport[2] = getTargetWidth();
        mViewport[3] = getTargetHeight();
        Stack<Vector3> pos = renderer.getRenderModel().screenPointTo3D(x, y, mViewport);
        if (pos != null && pos.size() == 2) {
            Vector3 p = pos.get(1).clone();
            p.normalize();
            return p;
        }
        return null;
    }

    /**
     * Rotates dir in place by the inverse of the sphere's parent matrix, normalizes it and returns
     * the same object.
     */
    public Vector3 transformVector(Vector3 dir) {
        Object3D ball = renderer.getRenderModel().getChildByName("sphere");
        Matrix4 m = ball.getParentMatrix();
        m = m.clone().inverse();
        m.rotateVector(dir);
        dir.normalize();
        return dir;
    }

    private void applyOrientation(Quaternion newOrientation) {
        ATransformable3D[] holders = getHolders();
        if (holders != null) {
            for (ATransformable3D h : holders) {
                if (h != null) {
                    h.setOrientation(newOrientation);
                }
            }
        }
    }

    /**
     * Orientation of the first holder, or null when there is none.
     */
    public Quaternion getHolderQuaternion() {
        if (getHolder(0) != null) {
            return getHolder(0).getOrientation();
        }
        return null;
    }

    public int getTargetWidth() {
        // Rounds to nearest, e.g. width 1000 at scale 6 gives 166.67 + 0.5, truncated to 167;
        // sourceRect must be non-null.
        return (int) ((float) (sourceRect.width()) / scale + 0.5f);
    }

    public int getTargetHeight() {
        return (int) ((float) (sourceRect.height()) / scale + 0.5f);
    }

    /**
     * Rounds each edge to the nearest pixel and changes r in place.
     */
    public void scaleRect(Rect r, float scale) {
        if (this.scale != 1) {
            r.left = (int) (r.left * scale + 0.5f);
            r.top = (int) (r.top * scale + 0.5f);
            r.right = (int) (r.right * scale + 0.5f);
            r.bottom = (int) (r.bottom * scale + 0.5f);
        }
    }

    /**
     * deinit runs only after a successful init, so the tracker is never deinitialized twice.
     */
    private void resetTracker() {
        if (initialized) {
            tracker.deinit();
        }
        initialized = false;
    }

    @Override
    public void destroy() {
        if (renderTarget != null) {
            TextureManager.getInstance(renderer.getId()).taskReset(renderTarget.getTexture());
            renderTarget.getTexture().shouldRecycle(true);
            TextureManager.getInstance(renderer.getId()).taskRemove(renderTarget.getTexture());
            renderTarget.deinit();
            renderTarget = null;
        }

        // Unlike the other tracker calls, this runs without taking the tracker's monitor.
        resetTracker();

        renderer = null;
        callback = null;
        super.destroy();
    }
}
