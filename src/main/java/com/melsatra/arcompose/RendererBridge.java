/*
 * Chooses and wraps a Renderer for a RenderWay and works out output sizes. getOutputSize fills in
 * a missing desired dimension, keeping the source aspect for PlanarKeep and a 2:1 shape for
 * DualFishEyeStitchingPlanar. createRenderer forces PlanarKeep when the offset string is empty,
 * builds a DefaultTexRenderer or PlanarStitchingRenderer and wraps it; its private int overload
 * first maps int ids to enums. Instance methods pass straight through to the wrapped renderer.
 */
package com.melsatra.arcompose;

import android.text.TextUtils;

import com.melsatra.arcompose.Insta360Renderer.PlanarStitchingRenderer;
import com.melsatra.nativeutils.Log;

public class RendererBridge {
    private Renderer mImpl;

    /**
     * A zero desired dimension means derive it; integer division truncates, and srcHeight or
     * srcWidth must be non-zero when only the other desired side is given.
     */
    public static Resolution getOutputSize(RenderWay renderWay, int srcWidth, int srcHeight, int desiredWidth, int desiredHeight) {
        int w;
        int h;
        if (renderWay == RenderWay.PlanarKeep) {
            if (desiredWidth != 0 && desiredHeight != 0) {
                w = desiredWidth;
                h = desiredHeight;
            } else if (desiredWidth == 0 && desiredHeight == 0) {
                w = srcWidth;
                h = srcHeight;
            } else if (desiredWidth == 0) {
                // Keeps the source aspect: source 1920x1080 with desired 0x540 gives 1920*540/1080
                // = 960, so 960x540.
                w = srcWidth * desiredHeight / srcHeight;
                h = desiredHeight;
            } else {
                w = desiredWidth;
                h = srcHeight * desiredWidth / srcWidth;
            }
        } else if (renderWay == RenderWay.DualFishEyeStitchingPlanar) {
            // Output is forced to 2:1: both zero with srcHeight 1440 gives 2880x1440, and desired
            // width 3001 gives height 1500 after truncation.
            if (desiredWidth != 0 && desiredHeight != 0) {
                w = desiredWidth;
                h = desiredHeight;
            } else if (desiredWidth == 0 && desiredHeight == 0) {
                h = srcHeight;
                w = 2 * h;
            } else if (desiredWidth == 0) {
                h = desiredHeight;
                w = 2 * h;
            } else {
                w = desiredWidth;
                h = w / 2;
            }
        } else {
            // DirectDecoding returns the desired size unchanged, zeros included.
            w = desiredWidth;
            h = desiredHeight;
        }
        return new Resolution(w, h);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so any missing offset forces PlanarKeep;
     * DirectDecoding with a non-empty offset reaches the throw. isVideoOES picks an OES or 2D
     * texture for DefaultTexRenderer.
     */
    public static RendererBridge createRenderer(RenderWay renderWay, String offset, boolean isVideoOES, int srcWidth, int srcHeight, boolean isCrop, GyroType gyroType) {
        if (TextUtils.isEmpty(offset) && renderWay != RenderWay.PlanarKeep) {
            Log.w("Insta360", "RendererBridge: offset empty, fallback renderer to PlanarKeep");
            renderWay = RenderWay.PlanarKeep;
        }
        Renderer renderer;
        if (renderWay == RenderWay.PlanarKeep) {
            renderer = new DefaultTexRenderer(isVideoOES ? TextureType.GL2_OES : TextureType.GL2_2D, srcWidth, srcHeight, isCrop);
        } else if (renderWay == RenderWay.DualFishEyeStitchingPlanar) {
            renderer = new PlanarStitchingRenderer(AppContextStab.getContext(), offset, srcWidth, srcHeight, isVideoOES, isCrop, gyroType);
        } else {
            throw new RuntimeException("Renderer type " + renderWay + " not support");
        }
        return new RendererBridge(renderer);
    }

    /**
     * Accepts only ids 1 and 2 from RenderWay.value(); 0 or any other value throws. Gyro ids
     * matching no listed GyroType become GyroType.Unknown.
     */
    private static RendererBridge createRenderer(int renderWay, String offset, boolean isVideoOES, int srcWidth, int srcHeight, boolean isCrop, int gyroType) {
        RenderWay renderWay2;
        if (renderWay == RenderWay.PlanarKeep.value()) {
            renderWay2 = RenderWay.PlanarKeep;
        } else if (renderWay == RenderWay.DualFishEyeStitchingPlanar.value()) {
            renderWay2 = RenderWay.DualFishEyeStitchingPlanar;
        } else {
            throw new RuntimeException("renderer type: " + renderWay + " not support");
        }
        GyroType gyroType2 = GyroType.Unknown;
        if (gyroType == GyroType.Air.value()) {
            gyroType2 = GyroType.Air;
        } else if (gyroType == GyroType.One.value()) {
            gyroType2 = GyroType.One;
        } else if (gyroType == GyroType.One2.value()) {
            gyroType2 = GyroType.One2;
        }
        return createRenderer(renderWay2, offset, isVideoOES, srcWidth, srcHeight, isCrop, gyroType2);
    }

    /**
     * Private, so instances come only from the createRenderer factories.
     */
    private RendererBridge(Renderer impl) {
        mImpl = impl;
    }

    public int init() {
        return mImpl.init();
    }

    public void deInit() {
        mImpl.deInit();
    }

    public void setTargetFb(int f) {
        mImpl.setTargetFb(f);
    }

    public int render(int inputTex, float[] view, float[] proj) {
        return mImpl.render(inputTex, view, proj);
    }
}
