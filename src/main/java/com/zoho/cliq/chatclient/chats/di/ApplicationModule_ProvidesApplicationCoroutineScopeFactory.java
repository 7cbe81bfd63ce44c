/*
 * Supplies the application CoroutineScope by calling ApplicationModule.INSTANCE and rejecting a
 * null result through Preconditions.checkNotNullFromProvides. The factory has no fields, so create
 * returns one shared instance.
 */
package com.zoho.cliq.chatclient.chats.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class ApplicationModule_ProvidesApplicationCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return providesApplicationCoroutineScope();
  }

  public static ApplicationModule_ProvidesApplicationCoroutineScopeFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope providesApplicationCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.providesApplicationCoroutineScope());
  }

  /**
   * The JVM initializes this holder class on first use by create, which gives a lazily built
   * singleton with thread-safe initialization.
   */
  private static final class InstanceHolder {
    static final ApplicationModule_ProvidesApplicationCoroutineScopeFactory INSTANCE = new ApplicationModule_ProvidesApplicationCoroutineScopeFactory();
  }
}
