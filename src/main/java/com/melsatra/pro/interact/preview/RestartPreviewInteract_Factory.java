/*
 * Produces RestartPreviewInteract objects through a factory with no state and no dependencies.
 */
package com.melsatra.pro.interact.preview;

import dagger.internal.Factory;

public final class RestartPreviewInteract_Factory implements Factory<RestartPreviewInteract> {
  /**
   * create() returns this one instance rather than allocating a new factory; the interacts
   * themselves are new on every get() call, so none are shared.
   */
  private static final RestartPreviewInteract_Factory INSTANCE = new RestartPreviewInteract_Factory();

  @Override
  public RestartPreviewInteract get() {
    return provideInstance();
  }

  public static RestartPreviewInteract provideInstance() {
    return new RestartPreviewInteract();
  }

  public static RestartPreviewInteract_Factory create() {
    return INSTANCE;
  }

  public static RestartPreviewInteract newRestartPreviewInteract() {
    return new RestartPreviewInteract();
  }
}
