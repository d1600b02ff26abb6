package com.melsatra.insta360.sdk.render.view;

public class PanoramaSurfaceView extends android.opengl.GLSurfaceView implements PanoramaRenderView {
}
