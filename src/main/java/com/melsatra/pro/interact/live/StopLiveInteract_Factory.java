/*
 * Supplies StopLiveInteract objects built with the no-argument constructor.
 */
package com.melsatra.pro.interact.live;

import dagger.internal.Factory;

public final class StopLiveInteract_Factory implements Factory<StopLiveInteract> {
  /**
   * Every create() call returns this instance, since nothing tells one factory apart from another;
   * the objects that get() returns are not shared.
   */
  private static final StopLiveInteract_Factory INSTANCE = new StopLiveInteract_Factory();

  @Override
  public StopLiveInteract get() {
    return provideInstance();
  }

  public static StopLiveInteract provideInstance() {
    return new StopLiveInteract();
  }

  public static StopLiveInteract_Factory create() {
    return INSTANCE;
  }

  public static StopLiveInteract newStopLiveInteract() {
    return new StopLiveInteract();
  }
}
