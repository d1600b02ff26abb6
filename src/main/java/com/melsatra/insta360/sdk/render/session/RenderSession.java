package com.melsatra.insta360.sdk.render.session;

public class RenderSession {
}
