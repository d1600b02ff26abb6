/*
 * Produces TakePictureInteract objects, which need no injected dependencies.
 */
package com.melsatra.pro.interact.picture;

import dagger.internal.Factory;

public final class TakePictureInteract_Factory implements Factory<TakePictureInteract> {
  /**
   * One static factory serves all create() calls; get() and newTakePictureInteract each build a
   * new, unshared interact.
   */
  private static final TakePictureInteract_Factory INSTANCE = new TakePictureInteract_Factory();

  @Override
  public TakePictureInteract get() {
    // Delegates to the static method so that both paths construct the interact the same way.
    return provideInstance();
  }

  public static TakePictureInteract provideInstance() {
    return new TakePictureInteract();
  }

  public static TakePictureInteract_Factory create() {
    return INSTANCE;
  }

  public static TakePictureInteract newTakePictureInteract() {
    return new TakePictureInteract();
  }
}
