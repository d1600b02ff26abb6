/*
 * Describes where a dual stream is rendered: either to a left and right Surface pair, or to shadow
 * textures tied to the EGL context that was current when the target was built. isSurface tells the
 * two kinds apart. The two notify methods pass this target to the callback, with either both
 * textures and their extra data or only the extra data.
 */
package com.melsatra.arplayer;

import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class DualStreamTarget {
    public static final String TAG = "OneDualStreamTarget";

    public enum Type { SURFACE, SHADOW_TEXTURE }

    private Type mType;

    private Surface mSurface= null;

    private Surface mSecSurface = null;

    private EGLContext mEGLContext;

    private OnDualStreamFrameRenderCallback mOnFrameRenderCallback;


    /**
     * Captures the EGL context current on the calling thread, so this constructor must run on a
     * thread with a GL context bound; otherwise EGL returns EGL_NO_CONTEXT.
     */
    public DualStreamTarget(OnDualStreamFrameRenderCallback callback) {
        mOnFrameRenderCallback = callback;
        mEGLContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        mType = Type.SHADOW_TEXTURE;
    }

    /**
     * No EGL context is captured here, so getEGLContext returns null for surface targets.
     */
    public DualStreamTarget(OnDualStreamFrameRenderCallback callback, Surface l_surface, Surface r_surface) {
        mOnFrameRenderCallback = callback;
        mType = Type.SURFACE;
        mSurface = l_surface;
        mSecSurface = r_surface;
    }


    public Surface getSurface() {
        return mSurface;
    }

    public Surface getSecSurface() { return mSecSurface; }

    public boolean isSurface() {
        return mType == Type.SURFACE;
    }


    public EGLContext getEGLContext() {
        return mEGLContext;
    }

    public void notifyFrameRender(DualShadowObj dualShadowObj) {
        // The callback given to the constructor is called without a null check, so it must not be
        // null.
        mOnFrameRenderCallback.onDualStreamFrameRender(this, dualShadowObj);
    }

    public void notifyDualSurfaceRender(DualExtra dualExtra) {
        mOnFrameRenderCallback.onDualStreamSurfaceRender(this, dualExtra);
    }

    /**
     * when need gyro info or origin pts
     */
    public static class DualExtra {
        private long mOriginPts;
        /**
         * The setter keeps the array reference itself, so later writes by the caller show through
         * getGyroMatrix.
         */
        private float[] mGyroMatrix;

        public long getOriginPts() {
            return mOriginPts;
        }

        public void setOriginPts(long mOriginPts) {
            this.mOriginPts = mOriginPts;
        }

        public float[] getGyroMatrix() {
            return mGyroMatrix;
        }

        public void setGyroMatrix(float[] mGyroMatrix) {
            this.mGyroMatrix = mGyroMatrix;
        }
    }

    /**
     * get dual shadow textures
     */
    public static class DualShadowObj {
        public DualExtra mDualExtra;
        public DualStreamShadowTexture mLeft;
        public DualStreamShadowTexture mRight;
    }

    public interface OnDualStreamFrameRenderCallback {
        void onDualStreamFrameRender(DualStreamTarget target, DualShadowObj dualShadowObj);
        void onDualStreamSurfaceRender(DualStreamTarget target, DualExtra dualExtra);
    }
}
