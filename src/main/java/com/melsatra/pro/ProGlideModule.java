package com.melsatra.pro;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: GlideApp, GlideRequests, GlideRequest and GlideOptions are generated from
 * it (the generated copies are the ones kept in the sources; no Glide processor runs).
 */
@GlideModule
public final class ProGlideModule extends AppGlideModule {
}
