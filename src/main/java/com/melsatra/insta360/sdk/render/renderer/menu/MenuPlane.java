package com.melsatra.insta360.sdk.render.renderer.menu;

public class MenuPlane {
}
