/*
 * Turns touch input into camera and object motion for a panorama view. onUpdate sends each
 * MotionEvent either to handleTouch, when enabled with holders, or straight to the Android
 * GestureDetector. handleTouch lets registered touch areas claim an event before gesture
 * detection. The detector callbacks set gestureState, which picks one of three motions: one-finger
 * drag rotation of the holders, pinch zoom of field of view and camera Z, or two-finger rotation
 * of the targets about Z. Drag angles are clamped by the renderer's effect strategy, and the fling
 * and rebound animators reuse the same helpers. setRenderer must be called before touches arrive,
 * because the touch paths use renderer without a null check.
 */
package com.melsatra.insta360.sdk.render.controller;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.melsatra.extradata.Euler;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.ITouchArea;
import com.melsatra.insta360.sdk.render.renderer.strategy.IRenderEffectStrategy;
import com.melsatra.insta360.sdk.render.util.QuaternionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.sort.InsertionSorter;

public class GestureController extends PanoramaController implements GestureDetector.OnGestureListener {

    /**
     * Static and mutable, so changing it affects every instance: getTouchRadianScale multiplies by
     * it, so it scales every drag and fling angle.
     */
    public static double TOUCH_SCALE_FACTOR = 0.5;
    /**
     * FlingAnimator multiplies the per-millisecond fling velocity and the animated fraction by
     * this to get the pixel distance swept so far.
     */
    public static int SPEED_DISTANT_FACTOR = 340;
    /**
     * Base fling durations in milliseconds for horizontal and vertical flings; FlingAnimator adds
     * |velocity * SPEED_DURATION_FACTOR| and halves the sum.
     */
    public static int MIN_DURATION_X = 325;
    public static int MIN_DURATION_Y = 100;
    public static int SPEED_DURATION_FACTOR = 300;
    public Camera mCamera;
    OnGestureChangeListener listener;
    protected ITouchArea touchArea;
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener;
    /**
     * Counts steps taken while a pinch is past a limit; each step makes getBoundedZoomDelta
     * smaller, and a pinch end resets it to 1.
     */
    private double zoomCount = 1;
    /**
     * When false, reboundCamera leaves an out-of-range field of view or distance where the pinch
     * left it.
     */
    private boolean needRebound = true;
    /**
     * Finger distance at the previous pinch sample; scale ratios are taken against it, and
     * zoomByPinch refreshes it after each step.
     */
    private double lastSpacing = 1.0;
    /**
     * Slope of the line through both fingers at the previous sample, used for two-finger rotation
     * deltas.
     */
    private double lastSlope;
    // 0 无, 1 单指按下/拖动, 2 双指缩放, 3 单击, 4 长按, 5 双指旋转, 6 双指按下
    private int gestureState = 0;
    /**
     * When true, the first two-finger move is not sorted into zoom or rotation, so state 6 gets no
     * two-finger handling.
     */
    private boolean editStatus = false;
    private FlingAnimator flingAnimator;
    private ZoomAnimator zoomAnimator;
    private boolean horizontalEnabled = true;
    private boolean verticalEnabled = true;
    /**
     * In trace mode a drag rotates targets about X or Y instead of reorienting the holders, and
     * flings are ignored.
     */
    private boolean traceMode = false;
    private boolean traceXEnabled = true;
    private boolean traceYEnabled = true;
    private boolean traceZEnabled = true;
    private OnTraceChangeListener traceListener;
    private boolean zoomEnabled = true;
    private Insta360PanoRenderer renderer = null;
    /**
     * Walked from the last index down on touch-down, so later entries get first chance; after
     * sortTouchAreas that means the highest z-index.
     */
    protected List<ITouchArea> touchAreas = Collections.synchronizedList(new CopyOnWriteArrayList<ITouchArea>());
    protected ZIndexSorter sorter = new ZIndexSorter();

    /**
     * The detector calls back into this instance, so the GestureDetector overrides below receive
     * every detected gesture; they forward to gestureListener afterwards.
     */
    public GestureController(Context context, Camera camera) {
        mCamera = camera;
        gestureDetector = new GestureDetector(context, this);
        controllerType = 1;
    }

    public void setOnTraceChangeListener(OnTraceChangeListener traceListener) {
        this.traceListener = traceListener;
    }

    /**
     * Registration only appends, so call this after adding areas or changing z-indexes to restore
     * hit priority.
     */
    public void sortTouchAreas() {
        sorter.sortByZIndex(touchAreas);
    }

    public void setRenderer(Insta360PanoRenderer renderer) {
        this.renderer = renderer;
    }

    public void setNeedRebound(boolean needRebound) {
        this.needRebound = needRebound;
    }

    /**
     * Only drops references; it does not cancel animators. An event arriving after this would
     * reach the nulled detector or renderer.
     */
    @Override
    public void destroy() {
        super.destroy();
        mCamera = null;
        gestureListener = null;
        flingAnimator = null;
        gestureDetector = null;
        zoomAnimator = null;
        renderer = null;
    }

    public void setOnGestureChangeListener(OnGestureChangeListener listener) {
        this.listener = listener;
    }

    public void setOnGestureListener(GestureDetector.OnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /**
     * Entering trace mode turns zoom off and leaving it turns zoom on; a later setZoomEnabled call
     * overrides this.
     */
    public void setTraceMode(boolean traceMode) {
        this.traceMode = traceMode;
        this.zoomEnabled = !traceMode;
    }

    public boolean getTraceMode() {
        return this.traceMode;
    }

    public void setTraceXEnabled(boolean traceXEnabled) {
        this.traceXEnabled = traceXEnabled;
    }

    public void setTraceYEnabled(boolean traceYEnabled) {
        this.traceYEnabled = traceYEnabled;
    }

    public void setTraceZEnabled(boolean traceZEnabled) {
        this.traceZEnabled = traceZEnabled;
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    /**
     * data[0] must be a MotionEvent. When disabled or without holders, events still reach the
     * detector, so gestureListener keeps getting callbacks, but touch areas are skipped.
     */
    @Override
    public void onUpdate(int eventCode, Object[] data) {
        if (enabled && getHolders() != null && accepts(eventCode)) {
            MotionEvent event = (MotionEvent) data[0];
            handleTouch(event);
        } else if (accepts(eventCode)) {
            MotionEvent event = (MotionEvent) data[0];
            gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * ACTION_MASK removes the pointer index, so only secondary pointer down and up go to the
     * multi-touch handlers; first down, move, up and cancel go to handleSingleTouch.
     */
    private void handleTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
                handleMultiTouchEnd(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handleMultiTouchStart(event);
                break;
            default:
                handleSingleTouch(event);
                break;
        }
    }

    /**
     * If a captured area consumes the lift, it is released. Otherwise zoom resistance resets and
     * the camera animates back inside its limits.
     */
    private void handleMultiTouchEnd(MotionEvent event) {
        boolean handled = false;
        if (touchArea != null) {
            if (touchArea.onAreaMultiTouched(event)) {
                handled = true;
                touchArea = null;
            }
        }
        if (!handled) {
            zoomCount = 1;
            reboundCamera();
        }
        // Clearing the state means later one-finger moves neither pan nor pinch, since onScroll
        // acts only on states 1, 2, 5 and 6 and onDown comes only with a new first down.
        gestureState = 0;
    }

    /**
     * Only an exact second finger is handled; any other pointer count is just logged.
     */
    private void handleMultiTouchStart(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            // State 6 means two fingers are down but the gesture is not yet classified; the first
            // onScroll decides between zoom and rotation.
            gestureState = 6;
            boolean handled = false;
            if (touchArea != null) {
                if (touchArea.onAreaMultiTouched(event)) {
                    handled = true;
                }
            }
            if (!handled) {
                // Baselines are taken only when no area consumed the event, so an area's pinch
                // does not disturb panorama zoom state.
                lastSpacing = spacing(event);
                lastSlope = caculateSlope(event);
            }
        } else {
            Log.e("devlog", "multitouch unhandle!!");
        }
    }

    /**
     * Touch areas are hit-tested only on the first down. Later moves and the lift go to whichever
     * area that down captured.
     */
    private void handleSingleTouch(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        // The viewport spans the renderer's default size from origin 0,0 and is passed to both the
        // hit test and the area handlers.
        int[] viewport = new int[]{0, 0, renderer.getDefaultViewportWidth(), renderer.getDefaultViewportHeight()};
        Stack<Vector3> touch3DPoints = renderer.getRenderModel().screenPointTo3D(touchX, touchY, viewport);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            List<ITouchArea> arealist = touchAreas;
            // The hit test runs only when the projection yields exactly two points; the second one
            // is passed to contains as the far point.
            if (touch3DPoints != null && touch3DPoints.size() == 2 && arealist != null) {
                for (int i = arealist.size() - 1; i >= 0; i--) {
                    ITouchArea touchArea = arealist.get(i);
                    Vector3 far = touch3DPoints.size() == 2 ? touch3DPoints.get(1) : null;
                    if (touchArea.contains(viewport, touchX, touchY, far)) {
                        int ret = touchArea.onAreaTouched(event, renderer.getRenderModel(), viewport);
                        // 1 拦截, 2 不拦截
                        if (ret == 1) {
                            // The area owns the gesture: the detector never sees this down, so
                            // onDown is not called and gestureState is not set to 1 for this
                            // touch.
                            this.touchArea = touchArea;
                            return;
                        }
                        if (ret == 2) {
                            // The area is tracked but the detector also sees the down, so the
                            // panorama can still drag beneath it.
                            this.touchArea = touchArea;
                            gestureDetector.onTouchEvent(event);
                            return;
                        }
                    }
                }
            }
            // Reached when no area returned 1 or 2, or the hit test was skipped; every area is
            // deselected before the down goes to the detector.
            for (int i = arealist.size() - 1; i >= 0; i--) {
                ITouchArea touchArea = arealist.get(i);
                Log.i("aaaaaaa", "setUnselected");
                touchArea.setUnselected();
            }
            //没有点到任何区域判断为dragEvent
            gestureDetector.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A captured area gets first refusal on moves; with one pointer only a return of 1
            // stops the detector from seeing the move.
            if (touchArea != null) {
                //两个手指的事件交给touchArea处理，返回true则拦截
                if (event.getPointerCount() == 2) {
                    if (touchArea.onAreaMultiTouched(event)) {
                        return;
                    }
                } else {
                    if (touchArea.onAreaTouched(event, renderer.getRenderModel(), viewport) == 1) {
                        return;
                    }
                }
            }
            gestureDetector.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A captured area is released after any return value, but the detector sees the lift
            // only for a return of 2, and onActionUp fires only when no area was captured.
            if (touchArea != null) {
                int ret = touchArea.onAreaTouched(event, renderer.getRenderModel(), viewport);
                if (ret == 1) {
                    touchArea = null;
                } else if (ret == 2) {
                    touchArea = null;
                    gestureDetector.onTouchEvent(event);
                }
                return;
            }
            gestureDetector.onTouchEvent(event);
            if (listener != null) {
                listener.onActionUp();
            }
        }
    }

    /**
     * Duplicates are allowed; each copy is hit-tested separately.
     */
    public void registerTouchArea(ITouchArea touchArea) {
        touchAreas.add(touchArea);
    }

    public boolean unregisterTouchArea(ITouchArea touchArea) {
        return touchAreas.remove(touchArea);
    }

    /**
     * Sorts ascending by z-index, which pairs with the reverse walk in handleSingleTouch.
     */
    class ZIndexSorter extends InsertionSorter<ITouchArea> {
        private final Comparator<ITouchArea> zIndexComparator = new Comparator<ITouchArea>() {
            public int compare(ITouchArea touchArea, ITouchArea touchArea2) {
                return touchArea.getZIndex() - touchArea2.getZIndex();
            }
        };

        public void sortByZIndex(List<ITouchArea> sortable) {
            sort(sortable, zIndexComparator);
        }
    }

    /**
     * Plays a fling as an offset from the start orientation that grows each frame, rather than
     * adding a step to the current orientation.
     */
    class FlingAnimator implements ValueAnimator.AnimatorUpdateListener {

        private boolean running = true;
        private ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        private float velocityX;
        private float velocityY;
        private double startYaw;
        private double startPitch;
        private double startRoll;

        FlingAnimator(float velocityX, float velocityY) {
            this.velocityX = velocityX;
            this.velocityY = velocityY;

            // Only the dominant axis is kept. Example: a 2000 px/s horizontal fling arrives as 2
            // px/ms, giving (325 + 600) * 0.5 = 462 ms, and velocityY becomes 0.
            if (Math.abs(this.velocityX) > Math.abs(this.velocityY)) {
                //x长，y设为0
                long duration = (long) ((MIN_DURATION_X + Math.abs((int) (this.velocityX * SPEED_DURATION_FACTOR))) * 0.5f);
                animator.setDuration(duration > 0 ? duration : 0);
                this.velocityY = 0;
            } else {
                long duration = (long) ((MIN_DURATION_Y + Math.abs((int) (this.velocityY * SPEED_DURATION_FACTOR))) * 0.5f);
                animator.setDuration(duration > 0 ? duration : 0);
                this.velocityX = 0;
            }
            // Cubic ease-out, 1 + (v - 1)^3: fast at first and flat at the end; v = 0.5 gives 1 +
            // (-0.5)^3 = 0.875.
            animator.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(float v) {
                    return 1.0f + (v -= 1.0f) * v * v;
                }
            });
            // The start angles are captured once. Without a holder no update listener is added, so
            // the animation runs with no effect.
            Quaternion quaternion = getHolderQuaternion();
            if (quaternion != null) {
                double[] eulers = QuaternionUtils.quaternion2euler(quaternion);
                startYaw = eulers[2];
                startPitch = eulers[0];
                startRoll = eulers[1];
                animator.addUpdateListener(this);
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (!running) {
                return;
            }
            float value = (float) animation.getAnimatedValue();
            if (value == 0) {
                return;
            }
            // onFlingEnd fires at the last fraction, before that frame's orientation is applied.
            if (value >= 1 && listener != null) {
                listener.onFlingEnd();
            }

            double[] angles = computeClampedAngles(velocityX * SPEED_DISTANT_FACTOR * value, velocityY * SPEED_DISTANT_FACTOR * value * 0.5f, startYaw, startPitch);
            if (angles != null) {
                Quaternion temp = QuaternionUtils.angleQuaternion(angles[0], angles[1], startRoll);
                applyOrientation(temp);
                animator = null;
            }
        }

        public void start() {
            animator.start();
        }

        /**
         * running is cleared first, so updates still queued on any thread do nothing; the animator
         * itself is cancelled only on the main looper thread.
         */
        public void cancel() {
            running = false;
            if (animator != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    try {
                        animator.cancel();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
            animator = null;
        }
    }

    /**
     * Acts only in trace mode with targets present, and each axis has its own flag. onChange still
     * fires when the axis flag is off.
     */
    public void rotate(Vector3.Axis axis, double degree) {
        if (targets == null || !traceMode) {
            return;
        }
        if (axis == Vector3.Axis.X) {
            if (traceXEnabled) {
                for (ATransformable3D d : this.targets) {
                    d.rotate(axis, degree);
                }
            }
        } else if (axis == Vector3.Axis.Y) {
            if (traceYEnabled) {
                for (ATransformable3D d : this.targets) {
                    d.rotate(axis, degree);
                }
            }
        } else if (axis == Vector3.Axis.Z) {
            if (traceZEnabled) {
                for (ATransformable3D d : this.targets) {
                    d.rotate(axis, degree);
                }
            }
        }
        if (listener != null) {
            listener.onChange();
        }
    }

    /**
     * Builds the matrix from getTraceMatrixValues, passing its three values to fromEuler in order.
     */
    public Matrix4 getTraceMatrix() {
        double[] eulers = getTraceMatrixValues();
        Quaternion q = new Quaternion().fromEuler(eulers[0], eulers[1], eulers[2]);
        return q.toRotationMatrix();
    }

    /**
     * Returns degrees as {-yaw, -roll, -pitch}, or all zeros without a holder. A clone is passed
     * to the conversion, so the holder's own quaternion object is not handed over.
     */
    public double[] getTraceMatrixValues() {
        //返回 eulers[2] = getYaw(); eulers[0] = getPitch(); eulers[1] = getRoll();
        synchronized (this) {
            Quaternion quaternion = getHolderQuaternion();
            if (quaternion != null) {
                double[] eulers = QuaternionUtils.quaternion2euler(quaternion.clone());
                double yaw = Math.toDegrees(eulers[2]);
                double pitch = Math.toDegrees(eulers[0]);
                double roll = Math.toDegrees(eulers[1]);
                Log.i("eulers", "getRoll:" + roll);
                Log.i("eulers", "getPitch:" + pitch);
                Log.i("eulers", "getYaw:" + yaw);
                return new double[]{-yaw, -roll, -pitch};
            }
        }
        return new double[]{0, 0, 0};
    }

    /**
     * Returns {w, x, y, z} of the first holder's orientation, or the identity {1, 0, 0, 0} when
     * there is no holder.
     */
    public double[] getOrientationValues() {
        //返回四元数
        synchronized (this) {
            Quaternion quaternion = getHolderQuaternion();
            if (quaternion != null) {
                return new double[]{
                        quaternion.w,
                        quaternion.x,
                        quaternion.y,
                        quaternion.z
                };
            }
        }
        return new double[]{
                1, 0, 0, 0
        };
    }

    /**
     * A null argument yields a fresh Matrix4; otherwise getValues feeds fromEuler in order.
     */
    public static Matrix4 getMatrixFromEuler(Euler eulerAngles) {
        if (eulerAngles == null) {
            return new Matrix4();
        }
        double[] values = eulerAngles.getValues();
        Quaternion q = new Quaternion().fromEuler(values[0], values[1], values[2]);
        Matrix4 matrix4 = q.toRotationMatrix();
        return matrix4;
    }

    /**
     * Reverses the getTraceMatrixValues layout: yaw = -values[0], pitch = -values[2], roll =
     * -values[1]. The source quaternion is returned when its angles match all three within 1e-6
     * degrees; otherwise a new one is built from the negated values in radians.
     */
    public static Quaternion getQuaternionFromEuler(Euler eulerAngles) {
        if (eulerAngles == null) {
            return new Quaternion();
        }
        double[] srcValues = eulerAngles.getSrcValues();
        Quaternion q1 = new Quaternion(srcValues[0], srcValues[1], srcValues[2], srcValues[3]);
        double[] eulers = QuaternionUtils.quaternion2euler(q1.clone());
        double[] values = eulerAngles.getValues();
        if (isNearlyEqual(Math.toDegrees(eulers[2]), -values[0])
                && isNearlyEqual(Math.toDegrees(eulers[0]), -values[2])
                && isNearlyEqual(Math.toDegrees(eulers[1]), -values[1])) {
            Log.i("GestureController", "getQuaternionFromEuler src Quaternion as same as eulers !!");
            return q1;
        } else {
            Log.i("GestureController", "getQuaternionFromEuler src Quaternion no as same as eulers !!");
            return QuaternionUtils.angleQuaternion(Math.toRadians(-values[0]), Math.toRadians(-values[2]), Math.toRadians(-values[1]));
        }
    }

    /**
     * Absolute tolerance, in the units the caller passes (degrees in getQuaternionFromEuler).
     */
    private static boolean isNearlyEqual(double value1, double value2) {
        double diff = Math.abs(value1 - value2);
        return diff < 1e-6;
    }

    public void setEditStatus(boolean enable) {
        editStatus = enable;
    }

    /**
     * The third and fourth arguments are the distances GestureDetector reports since the last
     * scroll event (previous minus current), not velocities. When disabled or without a renderer,
     * the call is only forwarded.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!enabled || renderer == null) {
            if (gestureListener != null) {
                return gestureListener.onScroll(e1, e2, velocityX, velocityY);
            }
            return false;
        }
        Insta360Log.i("GestureController", "onScroll");
        // Classifies the first two-finger move. Example: spacing 200 to 220 gives a scale ratio of
        // 1.1; angle 30 to 31 degrees gives a rotate ratio of about 1.033; 0.1 > 0.033, so zoom.
        // Outside trace mode, or with Z tracing off, zoom wins whenever zoom is enabled.
        if (gestureState == 6 && !editStatus) {
            double scaleRatio = spacing(e2) / lastSpacing;
            //二指放大缩小或三维位移手势时，旋转和缩放同时可用，通过比较相邻两次时间点的缩放和旋转的幅度来确定认为本次触发的手势操作类型
            double rotateRatio = Math.toDegrees(Math.atan(caculateSlope(e2))) / Math.toDegrees(Math.atan(lastSlope));
            if (zoomEnabled && (!traceMode || !traceZEnabled || Math.abs(scaleRatio - 1) > Math.abs(rotateRatio - 1))) {//在三维位移时由于z的方向限制导致缩放不生效的时候，认为是在旋转
                gestureState = 2;
                zoomByPinch(e2);
            } else {
                gestureState = 5;
                rotateByTwoFingers(e2);
            }
        } else if (gestureState == 2) {
            zoomByPinch(e2);
        } else if (gestureState == 5) {
            rotateByTwoFingers(e2);
        } else if (gestureState == 1) {
            Quaternion quaternion = getHolderQuaternion();
            if (quaternion == null) {
                return false;
            }
            // In trace mode the larger of the two deltas picks the axis: horizontal motion rotates
            // targets about Y, vertical about X, at three times the touch scale.
            if (traceMode) {
                double deltaX = velocityX * getTouchRadianScale() * 3;
                double deltaY = velocityY * getTouchRadianScale() * 3;
                if (Math.abs(deltaX) > Math.abs(deltaY)) {//Y轴
                    rotate(Vector3.Axis.Y, -Math.toDegrees(deltaX));
                    if (this.traceListener != null) {
                        this.traceListener.onChange(Vector3.Axis.Y, -Math.toDegrees(deltaX));
                    }
                } else {//X轴
                    rotate(Vector3.Axis.X, -Math.toDegrees(deltaY));
                    if (this.traceListener != null) {
                        this.traceListener.onChange(Vector3.Axis.X, -Math.toDegrees(deltaY));
                    }
                }
            } else {
                // Distances are negated so the view follows the finger, and a disabled axis is
                // zeroed before clamping.
                double[] eulers = QuaternionUtils.quaternion2euler(getHolderQuaternion());
                double yaw = eulers[2];
                double pitch = eulers[0];
                double roll = eulers[1];
                velocityX *= -1f;
                velocityY *= -1f;
                if (!horizontalEnabled) {
                    velocityX = 0;
                }
                if (!verticalEnabled) {
                    velocityY = 0;
                }
                Log.i("ttttttttt", "11X:" + Math.toDegrees(yaw) + " y:" + Math.toDegrees(pitch) + " z:" + Math.toDegrees(roll));
                double[] angles = computeClampedAngles(velocityX, velocityY, yaw, pitch);
                if (angles != null) {
                    Quaternion quaternion_temp = QuaternionUtils.angleQuaternion(angles[0], angles[1], roll);
                    Log.i("ttttttttt", "22 X:" + Math.toDegrees(angles[0]) + " y:" + Math.toDegrees(angles[1]) + " z:" + Math.toDegrees(roll));
                    applyOrientation(quaternion_temp);
                }
            }
        }
        // In the free-look path the external listener receives the negated and possibly zeroed
        // distances, not the raw ones.
        if (gestureListener != null) {
            return gestureListener.onScroll(e1, e2, velocityX, velocityY);
        }
        return false;
    }

    /**
     * Changes field of view and camera Z by the same ratio, and may pass the strategy limits with
     * growing resistance; reboundCamera pulls them back when the finger lifts.
     */
    private void zoomByPinch(MotionEvent e2) {
        final IRenderEffectStrategy renderEffectStrategy = renderer.getRenderEffectStrategy();
        final int renderScreenType = renderer.getRenderScreen().getScreenType();
        double newSpacing = spacing(e2);
        double scaleRatio = newSpacing / lastSpacing;
        if (mCamera != null) {
            {//缩放镜头
                double minFov = renderEffectStrategy.getMinFov(renderScreenType);
                double maxFov = renderEffectStrategy.getMaxFov(renderScreenType);
                double betweenValue = maxFov - minFov;
                // Example with a 60 to 120 degree range: a ratio of 1.05 gives a delta of -3, so a
                // FOV of 90 becomes 87 (spreading zooms in).
                double newFov = mCamera.getFieldOfView() + getZoomScale(betweenValue, scaleRatio);
                // Resistance applies only when the value is past a limit and still moving away
                // from it. Example: range 60, zoomCount 1, factor 0.95 gives (0.05 - 0.002) * 0.3
                // * 60 ≈ 0.86 degrees.
                if (newFov > maxFov && scaleRatio < 1) {
                    newFov = mCamera.getFieldOfView() + getBoundedZoomDelta(betweenValue, 0.95f);
                } else if (newFov < minFov && scaleRatio > 1) {
                    newFov = mCamera.getFieldOfView() + getBoundedZoomDelta(betweenValue, 1.115f);
                }
                Log.i("devlog", "minFov:" + minFov + " maxFov:" + maxFov + " newFov:" + newFov);
                mCamera.setFieldOfView(newFov);

                {//缩放相机距离
                    double minDistance = renderEffectStrategy.getMinCameraDistance(renderScreenType);
                    double maxDistance = renderEffectStrategy.getMaxCameraDistance(renderScreenType);
                    betweenValue = maxDistance - minDistance;
                    double newDistance = mCamera.getZ() + getZoomScale(betweenValue, scaleRatio);
                    if (newDistance > maxDistance && scaleRatio < 1) {
                        newDistance = mCamera.getZ() + getBoundedZoomDelta(betweenValue, 0.95f);
                    } else if (newDistance < minDistance && scaleRatio > 1) {
                        newDistance = mCamera.getZ() + getBoundedZoomDelta(betweenValue, 1.115f);
                    }
                    mCamera.setZ(newDistance);
                    Log.i("devlog", "minDistance:" + minDistance + " maxDistance:" + maxDistance + " newDistance:" + newDistance);
                }

                if (listener != null) {
                    listener.onChange();
                }
                // onZoomEnd fires after every pinch step, not only when the pinch finishes.
                if (listener != null) {
                    listener.onZoomEnd();
                }
            }
        }
        // Updated even without a camera, so the next ratio compares against the latest sample.
        lastSpacing = newSpacing;
    }

    /**
     * Returns range * |ratio - 1|, negated when the ratio exceeds 1; a range of zero or less
     * yields 0.
     */
    public double getZoomScale(double betweenValue, double scaleRatio) {
        double scale = 0;
        if (betweenValue > 0) {
            scale = Math.abs(scaleRatio - 1);
        } else {
            return scale;
        }
        if (scaleRatio > 1) {
            scale = -1 * scale;
        }
        Log.i("devlog", "betweenValue:" + betweenValue + " srcScale:" + scale);
        return betweenValue * scale;
    }

    /**
     * The step shrinks by zoomCount / 500 and stops at 0. With factor 0.95 it reaches 0 once
     * zoomCount hits 25; with 1.115 it reaches 0 after 57. Each call raises zoomCount, up to twice
     * per pinch step.
     */
    private double getBoundedZoomDelta(double betweenValue, double scaleRatio) {
        double scale = 0;
        double upScale = 0.3f;
        if (betweenValue > 0) {
            scale = (Math.abs(scaleRatio - 1) - zoomCount / 500);
            if (scale <= 0) {
                scale = 0;
            }
            zoomCount++;
        } else {
            return scale;
        }
        if (scaleRatio > 1) {
            scale = -1 * scale;
        }
        Log.i("devlog", "betweenValue:" + betweenValue + " srcScale:" + scale);
        return betweenValue  * upScale * scale;
    }

    /**
     * Moves FOV and camera Z in a straight line from their current values to the targets over 250
     * ms, with deceleration.
     */
    class ZoomAnimator implements ValueAnimator.AnimatorUpdateListener {

        double startFov;
        double startDistance;
        double deltaFov;
        double deltaDistance;
        double targetFov;
        double targetDistance;
        private ValueAnimator animator;
        private boolean running = true;

        ZoomAnimator(double dstFov, double dstDistance) {
            if (mCamera == null) return;
            targetFov = dstFov;
            targetDistance = dstDistance;
            animator = ValueAnimator.ofFloat(0, 1);
            startFov = mCamera.getFieldOfView();
            startDistance = mCamera.getZ();
            deltaFov = targetFov - startFov;
            deltaDistance = targetDistance - startDistance;
            if (deltaFov != 0) {
                animator.setDuration(250);
            } else {
                animator.setDuration(250);
            }
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(this);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (!running) {
                return;
            }
            float value = (float) animation.getAnimatedValue();
            if (value == 0) {
                return;
            }
            // At the end it cancels itself and fires onZoomEnd, then still applies this frame, so
            // the camera lands exactly on the target.
            if (value >= 1) {
                cancel();
                if (listener != null) {
                    listener.onZoomEnd();
                }
            }
            double newFov = startFov + deltaFov * value;
            double newDistance = startDistance + deltaDistance * value;
            if (mCamera != null) {
                mCamera.setFieldOfView(newFov);
                mCamera.setZ(newDistance);
                if (listener != null) {
                    listener.onChange();
                }
            }
            Log.i("onAnimationUpdate", "newFov:" + newFov + " newDistance:" + newDistance);
        }

        public void start() {
            animator.start();
        }

        public void cancel() {
            running = false;
            if (animator != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    try {
                        animator.cancel();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
            animator = null;
        }

    }

    /**
     * Clamps FOV and distance into the strategy limits and animates only if either changed and
     * rebound is on; any running zoom animation is replaced.
     */
    private void reboundCamera() {
        final IRenderEffectStrategy renderEffectStrategy = renderer.getRenderEffectStrategy();
        final int renderScreenType = renderer.getRenderScreen().getScreenType();
        if (mCamera != null) {
            double minFov = renderEffectStrategy.getMinFov(renderScreenType);
            double maxFov = renderEffectStrategy.getMaxFov(renderScreenType);
            double currentFov = mCamera.getFieldOfView();
            double dstFov = currentFov;
            if (dstFov > maxFov) {
                dstFov = maxFov;
            } else if (dstFov < minFov) {
                dstFov = minFov;
            }
            double minDistance = renderEffectStrategy.getMinCameraDistance(renderScreenType);
            double maxDistance = renderEffectStrategy.getMaxCameraDistance(renderScreenType);
            double currentDistance = mCamera.getZ();
            double dstDistance = currentDistance;
            if (dstDistance > maxDistance) {
                dstDistance = maxDistance;
            } else if (dstDistance < minDistance) {
                dstDistance = minDistance;
            }
            Log.i("devlog", "dstFov:" + dstFov + " dstDistance:" + dstDistance);
            if ((dstFov != currentFov || dstDistance != currentDistance) && needRebound) {
                if (zoomAnimator != null) {
                    zoomAnimator.cancel();
                    zoomAnimator = null;
                }
                zoomAnimator = new ZoomAnimator(dstFov, dstDistance);
                zoomAnimator.start();
            }
        }
    }

    /**
     * atan limits each angle to ±90 degrees, so crossing vertical flips the sign. Example: 89 to
     * -89 degrees gives a 178-degree jump; jumps over 120 are skipped, but lastSlope still
     * advances so the next step is relative.
     */
    private void rotateByTwoFingers(MotionEvent e2) {
        double newSlope = caculateSlope(e2);
        double degrees = Math.toDegrees(Math.atan(newSlope)) - Math.toDegrees(Math.atan(lastSlope));
        if (Math.abs(degrees) <= 120 && targets != null) {
            rotate(Vector3.Axis.Z, degrees);
            // traceListener is told about the rotation whether or not rotate applied it.
            if (traceListener != null) {
                traceListener.onChange(Vector3.Axis.Z, degrees);
            }
        }
        lastSlope = newSlope;
    }

    /**
     * State 4 stops drag handling in onScroll for the rest of this touch.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (enabled) {
            Insta360Log.i("GestureController", "onLongPress");
            gestureState = 4;
        }
        if (gestureListener != null) {
            gestureListener.onLongPress(e);
        }
    }

    /**
     * A fling starts only after a one-finger drag outside trace mode. Velocities in px/s are
     * divided by 1000 to get px/ms, and the state resets to 0 after any fling while enabled.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (enabled) {
            Insta360Log.i("GestureController", "onFling");
            if (gestureState == 1 && !traceMode) {
                {
                    if (flingAnimator != null) {
                        flingAnimator.cancel();
                        flingAnimator = null;
                    }
                }
                if (!horizontalEnabled) {
                    velocityX = 0;
                }
                if (!verticalEnabled) {
                    velocityY = 0;
                }
                Insta360Log.i("GestureController", "velocityX:" + velocityX + " velocityY:" + velocityY);
                flingAnimator = new FlingAnimator(velocityX / 1000, velocityY / 1000);
                flingAnimator.start();
            }
            gestureState = 0;
        }
        if (gestureListener != null) {
            return gestureListener.onFling(e1, e2, velocityX, velocityY);
        }

        return false;
    }

    /**
     * Needs two pointers. Equal x values make the float division infinite (or NaN if the points
     * coincide), and Math.atan maps infinity to ±90 degrees.
     */
    public static float caculateSlope(MotionEvent e1) {
        float y = (e1.getY(1) - e1.getY(0));
        float x = (e1.getX(1) - e1.getX(0));
        return y / x;
    }

    /**
     * 两个触摸点之间的距离
     */
    public static double spacing(MotionEvent event) {
        // Starts at 0, so if a pointer lookup throws IllegalArgumentException the result is 0
        // rather than an error.
        double xLength = 0;
        double yLength = 0;
        try {
            xLength = event.getX(0) - event.getX(1);
            yLength = event.getY(0) - event.getY(1);
        } catch (IllegalArgumentException e) {
            Log.e("GestureController", e.getMessage());
        }
        return Math.sqrt(xLength * xLength + yLength * yLength);
    }

    /**
     * A new touch stops any running fling, so a tap halts inertial motion.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (enabled) {
            Insta360Log.i("GestureController", "onDown");
            gestureState = 1;
            if (flingAnimator != null) {
                flingAnimator.cancel();
                flingAnimator = null;
            }
        }
        if (gestureListener != null) {
            return gestureListener.onDown(e);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        if (enabled) {
            Insta360Log.i("GestureController", "onShowPress");
        }
        if (gestureListener != null) {
            gestureListener.onShowPress(e);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (enabled) {
            Insta360Log.i("GestureController", "onSingleTapUp");
            gestureState = 3;
        }
        if (gestureListener != null) {
            return gestureListener.onSingleTapUp(e);
        }

        return false;
    }

    /**
     * Cancels only the fling; a rebound zoom animation keeps running.
     */
    @Override
    public void reset() {
        if (flingAnimator != null) {
            flingAnimator.cancel();
            flingAnimator = null;
        }
    }

    public void setHorizontalEnabled(boolean horizontalEnabled) {
        this.horizontalEnabled = horizontalEnabled;
    }

    public void setVerticalEnabled(boolean verticalEnabled) {
        this.verticalEnabled = verticalEnabled;
    }

    public boolean isHorizontalEnabled() {
        return horizontalEnabled;
    }

    public boolean isVerticalEnabled() {
        return verticalEnabled;
    }

    /**
     * reset runs only when going from enabled to disabled, before the base flag changes.
     */
    @Override
    public void setEnabled(boolean enable) {
        if (enabled && !enable) {
            reset();
        }
        super.setEnabled(enable);
    }

    /**
     * onFlingEnd comes at the end of a fling, onChange after each orientation or camera change,
     * onZoomEnd after each pinch step and rebound end, and onActionUp on an up or cancel no touch
     * area captured.
     */
    public interface OnGestureChangeListener {

        void onFlingEnd();

        void onChange();

        void onZoomEnd();

        void onActionUp();
    }

    /**
     * Receives the axis and degrees of each trace-mode drag and two-finger rotation.
     */
    public interface OnTraceChangeListener {

        void onChange(Vector3.Axis axis, double degrees);
    }

    /**
     * Only the first holder is consulted; its orientation is returned as given, and null means no
     * holder.
     */
    public Quaternion getHolderQuaternion() {
        if (getHolder(0) != null) {
            return getHolder(0).getOrientation();
        }
        return null;
    }

    /**
     * The same quaternion is set on every non-null holder, with one onChange call per holder.
     */
    private void applyOrientation(Quaternion temp) {
        ATransformable3D[] holders = getHolders();
        if (holders != null) {
            for (ATransformable3D d : holders) {
                if (d != null) {
                    Log.i("eeee", "temp:" + temp);
                    d.setOrientation(temp);
                    if (listener != null) {
                        listener.onChange();
                    }
                }
            }
        }
    }

    /**
     * 72/512 degrees per pixel times the factor; at 0.5 that is about 0.00123 rad per pixel, so a
     * 100 px drag turns about 7 degrees.
     */
    private double getTouchRadianScale() {
        return Math.toRadians((double) 72 / 512) * TOUCH_SCALE_FACTOR;
    }

    /**
     * The first argument changes the second result and the second argument changes the first; both
     * are clamped against the strategy's degree limits and returned in radians. Returns null
     * without a holder or a renderer.
     */
    private double[] computeClampedAngles(float dx, float dy, double yaw, double pitch) {
        double[] res = new double[2];
        double x = 0;
        double y = 0;
        if (getHolderQuaternion() != null && renderer != null) {
            IRenderEffectStrategy renderEffectStrategy = renderer.getRenderEffectStrategy();
            y = dx * getTouchRadianScale() + pitch;
            x = dy * getTouchRadianScale() + yaw;
            double degreeX = Math.toDegrees(x);
            double degreeY = Math.toDegrees(y);
            if (degreeX < renderEffectStrategy.getMinDegreeX()) {
                x = Math.toRadians(renderEffectStrategy.getMinDegreeX());
            } else if (degreeX > renderEffectStrategy.getMaxDegreeX()) {
                x = Math.toRadians(renderEffectStrategy.getMaxDegreeX());
            }

            if (degreeY < renderEffectStrategy.getMinDegreeY()) {
                y = Math.toRadians(renderEffectStrategy.getMinDegreeY());
            } else if (degreeY > renderEffectStrategy.getMaxDegreeY()) {
                y = Math.toRadians(renderEffectStrategy.getMaxDegreeY());
            }
            res[0] = x;
            res[1] = y;
            return res;
        }
        return null;
    }

    public void setZoomEnabled(boolean flag) {
        this.zoomEnabled = flag;
    }
}
