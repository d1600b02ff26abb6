package com.melsatra.insta360.sdk.render.view;

public interface PanoramaRenderView {
}
