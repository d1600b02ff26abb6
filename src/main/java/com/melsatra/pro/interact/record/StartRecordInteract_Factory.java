/*
 * Supplies StartRecordInteract objects, one of the inputs that the video view model factory
 * resolves through a provider.
 */
package com.melsatra.pro.interact.record;

import dagger.internal.Factory;

public final class StartRecordInteract_Factory implements Factory<StartRecordInteract> {
  /**
   * Every create() call returns this instance; each get() still makes a new interact rather than
   * reusing one.
   */
  private static final StartRecordInteract_Factory INSTANCE = new StartRecordInteract_Factory();

  @Override
  public StartRecordInteract get() {
    return provideInstance();
  }

  public static StartRecordInteract provideInstance() {
    return new StartRecordInteract();
  }

  public static StartRecordInteract_Factory create() {
    return INSTANCE;
  }

  public static StartRecordInteract newStartRecordInteract() {
    return new StartRecordInteract();
  }
}
