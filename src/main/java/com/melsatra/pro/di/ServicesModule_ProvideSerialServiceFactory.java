/*
 * Supplies a SerialService through ServicesModule.provideSerialService, which takes no arguments.
 * A call to get passes through provideInstance to proxyProvideSerialService. Apart from the module
 * itself, this factory has no dependencies.
 */
package com.melsatra.pro.di;

import com.melsatra.bomb.SerialService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesModule_ProvideSerialServiceFactory implements Factory<SerialService> {
  private final ServicesModule module;

  public ServicesModule_ProvideSerialServiceFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public SerialService get() {
    return provideInstance(module);
  }

  public static SerialService provideInstance(ServicesModule module) {
    return proxyProvideSerialService(module);
  }

  public static ServicesModule_ProvideSerialServiceFactory create(ServicesModule module) {
    return new ServicesModule_ProvideSerialServiceFactory(module);
  }

  public static SerialService proxyProvideSerialService(ServicesModule instance) {
    // checkNotNull throws a NullPointerException with the given message if the module returns
    // null. A misbehaving provider therefore fails during injection instead of when the service is
    // first used.
    return Preconditions.checkNotNull(instance.provideSerialService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
