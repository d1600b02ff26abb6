/*
 * Creates PhotoThumbnailInteract objects, which need no dependencies, so the factory holds no
 * state.
 */
package com.melsatra.pro.interact;

import dagger.internal.Factory;

public final class PhotoThumbnailInteract_Factory implements Factory<PhotoThumbnailInteract> {
  /**
   * One shared factory is enough because it has no fields; create() returns it, yet get() still
   * builds a new interact on every call.
   */
  private static final PhotoThumbnailInteract_Factory INSTANCE = new PhotoThumbnailInteract_Factory();

  @Override
  public PhotoThumbnailInteract get() {
    return provideInstance();
  }

  public static PhotoThumbnailInteract provideInstance() {
    return new PhotoThumbnailInteract();
  }

  public static PhotoThumbnailInteract_Factory create() {
    return INSTANCE;
  }

  public static PhotoThumbnailInteract newPhotoThumbnailInteract() {
    return new PhotoThumbnailInteract();
  }
}
