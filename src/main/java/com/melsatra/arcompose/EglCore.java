/*
 * Sets up EGL on the default display in the constructor, picks an 8-bit RGBA config that GLES 2
 * can render with, and makes a version-2 context that shares objects with the given context when
 * one is passed. Window surfaces (from an Android Surface) and pbuffer surfaces are made with that
 * same config, so they match the context. makeCurrent binds a pair of them to the context on the
 * calling thread. Each surface is destroyed separately through destroyEglSurface; release only
 * tears down the context and display, and the core must not be used after it.
 */
package com.melsatra.arcompose;

import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An EGL display and a GLES 2 context (shared with the given one, or none), with window and
 * offscreen surfaces made on it.
 */
public class EglCore {
    /**
     * EGL10 declares no constants for these attribute names, so their values are spelled out here.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final EGL10 mEgl;
    private EGLDisplay mDisplay;
    private EGLConfig mConfig;
    private EGLContext mContext;

    public EglCore(EGLContext sharedContext, boolean recordable) {
        mEgl = (EGL10) EGLContext.getEGL();
        mDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The int[2] receives the EGL major and minor version, which are not kept.
        if (mDisplay == EGL10.EGL_NO_DISPLAY || !mEgl.eglInitialize(mDisplay, new int[2])) {
            throw new RuntimeException("unable to initialize EGL");
        }
        // The list is made of key/value pairs ended by EGL_NONE. When recordable is false, the
        // third key is EGL_NONE, so the list ends there and its 1 is never read. When recordable
        // is true, only configs that can feed a recording surface match.
        int[] attribs = {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                recordable ? EGL_RECORDABLE_ANDROID : EGL10.EGL_NONE, 1,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is asked for, and EGL returns the best match first. A count of 0 means
        // nothing matched, and that is treated as an error with no fallback.
        if (!mEgl.eglChooseConfig(mDisplay, attribs, configs, 1, count) || count[0] == 0) {
            throw new RuntimeException("no EGL config for GLES 2");
        }
        mConfig = configs[0];
        // The attribute list asks for a GLES 2 context. With EGL_NO_CONTEXT nothing is shared;
        // otherwise textures and other objects are shared with sharedContext.
        mContext = mEgl.eglCreateContext(mDisplay, mConfig,
                sharedContext == null ? EGL10.EGL_NO_CONTEXT : sharedContext,
                new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        if (mContext == null || mContext == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("unable to create EGL context");
        }
    }

    public EGLContext getEGLContext() {
        return mContext;
    }

    public EGLSurface createWindowSurface(Surface surface) {
        // A failed creation throws instead of handing back EGL_NO_SURFACE.
        EGLSurface s = mEgl.eglCreateWindowSurface(mDisplay, mConfig, surface, new int[]{EGL10.EGL_NONE});
        if (s == null || s == EGL10.EGL_NO_SURFACE) throw new RuntimeException("unable to create window surface");
        return s;
    }

    public EGLSurface createOffscreenSurface(int width, int height) {
        // This makes a width x height pbuffer with the same config, so the context can be made
        // current without any window.
        EGLSurface s = mEgl.eglCreatePbufferSurface(mDisplay, mConfig,
                new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
        if (s == null || s == EGL10.EGL_NO_SURFACE) throw new RuntimeException("unable to create pbuffer surface");
        return s;
    }

    public void makeCurrent(EGLSurface draw, EGLSurface read) {
        // A failure throws instead of returning false, so drawing never goes on without a current
        // context.
        if (!mEgl.eglMakeCurrent(mDisplay, draw, read, mContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public boolean swapBuffers(EGLSurface surface) {
        // Unlike makeCurrent, a failed swap is reported by returning false rather than by
        // throwing.
        return mEgl.eglSwapBuffers(mDisplay, surface);
    }

    public void destroyEglSurface(EGLSurface surface) {
        mEgl.eglDestroySurface(mDisplay, surface);
    }

    /** Destroys the context and lets the display go; the core can not be used afterwards. */
    public void release() {
        // Because the fields are reset below, a second call skips every EGL call. The context is
        // unbound from this thread first so that destroying it is not deferred while it is still
        // current.
        if (mDisplay != EGL10.EGL_NO_DISPLAY) {
            mEgl.eglMakeCurrent(mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroyContext(mDisplay, mContext);
            mEgl.eglTerminate(mDisplay);
        }
        mDisplay = EGL10.EGL_NO_DISPLAY;
        mContext = EGL10.EGL_NO_CONTEXT;
        mConfig = null;
    }
}
