/*
 * Supplies StopRecordInteract objects through the no-argument constructor; the video view model
 * factory takes them through a provider.
 */
package com.melsatra.pro.interact.record;

import dagger.internal.Factory;

public final class StopRecordInteract_Factory implements Factory<StopRecordInteract> {
  /**
   * All create() calls share this instance; get() and newStopRecordInteract each allocate a new
   * interact.
   */
  private static final StopRecordInteract_Factory INSTANCE = new StopRecordInteract_Factory();

  @Override
  public StopRecordInteract get() {
    return provideInstance();
  }

  public static StopRecordInteract provideInstance() {
    return new StopRecordInteract();
  }

  public static StopRecordInteract_Factory create() {
    return INSTANCE;
  }

  public static StopRecordInteract newStopRecordInteract() {
    return new StopRecordInteract();
  }
}
