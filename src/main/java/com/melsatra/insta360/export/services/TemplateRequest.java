/*
 * Serializable request for a template render. It holds fps, duration, an auto-resize flag, a list
 * of frame animations and the render model's class name. Storing the class as a string lets the
 * request serialize, and getRenderModel rebuilds the model from that name by reflection.
 */
package com.melsatra.insta360.export.services;

import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.IFrameAnimation;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class TemplateRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -5716848971747145333L;

    private int mFps;
    private long mDuration;
    private boolean mNeedAutoResize;
    private String mRenderModel;
    private List<IFrameAnimation> mFrameAnimations;

    public TemplateRequest(Class renderModelClass) {
        mRenderModel = renderModelClass.getName();
        // Starts empty, and getFrameAnimations returns this list itself, so callers add animations
        // to it directly.
        mFrameAnimations = new ArrayList<>();
    }

    public List<IFrameAnimation> getFrameAnimations() {
        return mFrameAnimations;
    }

    public void setFps(int fps) {
        this.mFps = fps;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public int getFps() {
        return mFps;
    }

    public void setNeedAutoResize(boolean needAutoResize) {
        mNeedAutoResize = needAutoResize;
    }

    /**
     * Needs a public constructor on the named class that takes a single String. Each call builds a
     * new model for the given path and applies the auto-resize flag to its camera. Reflection
     * failures, including exceptions thrown by that constructor, are printed and give null, so
     * callers must handle a null model.
     */
    public RenderModel getRenderModel(String filePath) {
        try {
            RenderModel renderModel = (RenderModel) Class.forName(mRenderModel).getConstructor(String.class).newInstance(filePath);
            renderModel.getCamera().setNeedAutoResize(mNeedAutoResize);
            return renderModel;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "TemplateRequest{" +
                super.toString() +
                "mFps=" + mFps +
                ", mDuration=" + mDuration +
                ", mNeedAutoResize=" + mNeedAutoResize +
                ", mRenderModel='" + mRenderModel + '\'' +
                ", mFrameAnimations=" + mFrameAnimations +
                '}';
    }
}
