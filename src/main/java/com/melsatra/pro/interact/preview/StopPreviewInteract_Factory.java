/*
 * Creates StopPreviewInteract objects with the no-argument constructor and holds no fields apart
 * from its single static instance.
 */
package com.melsatra.pro.interact.preview;

import dagger.internal.Factory;

public final class StopPreviewInteract_Factory implements Factory<StopPreviewInteract> {
  /**
   * create() returns this instance; because get() allocates each time, two calls yield two
   * distinct interacts.
   */
  private static final StopPreviewInteract_Factory INSTANCE = new StopPreviewInteract_Factory();

  @Override
  public StopPreviewInteract get() {
    return provideInstance();
  }

  public static StopPreviewInteract provideInstance() {
    return new StopPreviewInteract();
  }

  public static StopPreviewInteract_Factory create() {
    return INSTANCE;
  }

  public static StopPreviewInteract newStopPreviewInteract() {
    return new StopPreviewInteract();
  }
}
