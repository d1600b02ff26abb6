package com.melsatra.insta360.sdk.render.view;

public class PanoramaTextureView extends android.view.TextureView implements PanoramaRenderView {
}
