/*
 * Supplies StartLiveInteract objects; the interact takes no constructor arguments.
 */
package com.melsatra.pro.interact.live;

import dagger.internal.Factory;

public final class StartLiveInteract_Factory implements Factory<StartLiveInteract> {
  /**
   * create() returns this shared instance, which works because the factory has no fields; get()
   * still constructs a new interact on each call.
   */
  private static final StartLiveInteract_Factory INSTANCE = new StartLiveInteract_Factory();

  @Override
  public StartLiveInteract get() {
    return provideInstance();
  }

  public static StartLiveInteract provideInstance() {
    return new StartLiveInteract();
  }

  public static StartLiveInteract_Factory create() {
    return INSTANCE;
  }

  public static StartLiveInteract newStartLiveInteract() {
    return new StartLiveInteract();
  }
}
