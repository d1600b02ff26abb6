/*
 * Hosts one full-size render child, either TextureView-based or SurfaceView-based as the
 * usedTextureView attribute chooses, and forwards the renderer, frame rate, render mode, lifecycle
 * and drawing-cache calls to it. Each constructor reads the XML attributes before building the
 * child, so those attributes take effect only at construction. Touch events go to the renderer
 * first and then to an optional gesture detector. A renderer can be attached only after its own
 * init has produced a source manager.
 */
package com.melsatra.insta360.sdk.render.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;

public class PanoramaView extends FrameLayout {

    /**
     * Values for setRenderMode and the renderMode attribute; when the attribute is absent the
     * field stays 0, which is RENDERMODE_WHEN_DIRTY.
     */
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    private boolean usedTextureView;
    private Insta360PanoRenderer renderer;
    private PanoramaRenderView view;
    /**
     * Stays 0 when the attribute is absent, because the parse loop only visits attributes present
     * in the XML; that 0 is still passed to setFrameRate.
     */
    private float frameRate;
    private int renderMode;
    private GestureDetector gestureDetector;
    /**
     * Returned from onTouchEvent; while true this view consumes ACTION_DOWN and so keeps receiving
     * the rest of each gesture.
     */
    private boolean interceptTouchEvent = true;

    public PanoramaView(Context context) {
        super(context);
        parseAttributes(context, null);
        createView(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        createView(context);
    }

    public PanoramaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        createView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PanoramaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttributes(context, attrs);
        createView(context);
    }

    /**
     * getIndexCount and getIndex cover only the attributes actually set, so the defaults passed to
     * getFloat and getInt never apply. This must run before createView, which reads the parsed
     * fields.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PanoramaView);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.PanoramaView_frameRate) {
                frameRate = a.getFloat(i, 60);
            } else if (attr == R.styleable.PanoramaView_renderMode) {
                renderMode = a.getInt(i, 0);
            } else if (attr == R.styleable.PanoramaView_usedTextureView) {
                usedTextureView = a.getBoolean(i, false);
            }
        }
        a.recycle();
    }

    public View getView() {
        return (View) view;
    }

    public void onResume() {
        if (view != null) {
            view.onResume();
        }
    }

    /**
     * Delegated so a capture comes from the render child rather than this frame; a null result
     * would mean no child, which the constructors always create.
     */
    @Override
    public void setDrawingCacheEnabled(boolean enabled) {
        if (view != null) {
            view.setDrawingCacheEnabled(enabled);
        }
    }

    @Override
    public Bitmap getDrawingCache() {
        if (view != null) {
            return view.getDrawingCache();
        }
        return null;
    }

    /**
     * super runs first for normal FrameLayout handling, and the renderer sees every event before
     * the gesture detector. When interceptTouchEvent is false, ACTION_DOWN is not consumed, so
     * later events of that gesture are not delivered here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (renderer != null) {
            renderer.onTouchEvent(event);
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return interceptTouchEvent;
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }

    /**
     * Only the first listener takes effect; later calls are ignored because the detector already
     * exists.
     */
    public void setOnGestureListener(GestureDetector.OnGestureListener listener) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), listener);
        }
    }

    public void onPause() {
        if (view != null) {
            view.onPause();
        }
    }

    /**
     * Only the SurfaceView variant gets a transparent background. After the child is added at
     * MATCH_PARENT, the parsed frame rate and render mode are pushed to it.
     */
    private void createView(Context context) {
        view = usedTextureView ? new PanoramaTextureView(context) : new PanoramaSurfaceView(context);
        if (!usedTextureView) {
            // transparent
            ((View) view).setBackgroundColor(Color.TRANSPARENT);
        }
        addView((View) view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFrameRate(frameRate);
        setRenderMode(renderMode);
    }

    public Insta360PanoRenderer getRenderer() {
        return renderer;
    }

    /**
     * Throws if the renderer's init has not yet created a source manager; a null renderer fails on
     * the same check.
     */
    public void setRenderer(Insta360PanoRenderer renderer) {
        if (renderer.getSourceManager() == null) {
            throw new RuntimeException("Insta360PanoRenderer must call 'init' before setRenderer");
        }
        this.renderer = renderer;
        setSurfaceRenderer(renderer);
    }

    public void setFrameRate(double frameRate) {
        view.setFrameRate(frameRate);
    }

    public void setRenderMode(int mode) {
        view.setRenderMode(mode);
    }

    private void setSurfaceRenderer(Insta360PanoRenderer renderer) {
        view.setSurfaceRenderer(renderer);
    }
}
