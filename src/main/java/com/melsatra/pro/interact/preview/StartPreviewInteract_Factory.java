/*
 * Creates StartPreviewInteract objects; no dependencies are injected, so the factory carries no
 * state.
 */
package com.melsatra.pro.interact.preview;

import dagger.internal.Factory;

public final class StartPreviewInteract_Factory implements Factory<StartPreviewInteract> {
  /**
   * Each create() call reuses this instance, but get() still returns a new interact every time, so
   * any sharing has to happen outside this class.
   */
  private static final StartPreviewInteract_Factory INSTANCE = new StartPreviewInteract_Factory();

  @Override
  public StartPreviewInteract get() {
    return provideInstance();
  }

  public static StartPreviewInteract provideInstance() {
    return new StartPreviewInteract();
  }

  public static StartPreviewInteract_Factory create() {
    return INSTANCE;
  }

  public static StartPreviewInteract newStartPreviewInteract() {
    return new StartPreviewInteract();
  }
}
