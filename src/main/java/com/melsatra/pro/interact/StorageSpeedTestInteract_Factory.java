/*
 * Creates StorageSpeedTestInteract objects with a no-argument constructor, and nothing is injected
 * into them.
 */
package com.melsatra.pro.interact;

import dagger.internal.Factory;

public final class StorageSpeedTestInteract_Factory implements Factory<StorageSpeedTestInteract> {
  /**
   * The factory has no state, so one static instance is shared through create(); each get() or
   * newStorageSpeedTestInteract call still returns a new object.
   */
  private static final StorageSpeedTestInteract_Factory INSTANCE = new StorageSpeedTestInteract_Factory();

  @Override
  public StorageSpeedTestInteract get() {
    return provideInstance();
  }

  public static StorageSpeedTestInteract provideInstance() {
    return new StorageSpeedTestInteract();
  }

  public static StorageSpeedTestInteract_Factory create() {
    return INSTANCE;
  }

  public static StorageSpeedTestInteract newStorageSpeedTestInteract() {
    return new StorageSpeedTestInteract();
  }
}
