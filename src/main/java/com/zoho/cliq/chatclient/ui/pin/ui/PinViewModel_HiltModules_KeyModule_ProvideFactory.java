/*
 * Dagger factory for KeyModule's Boolean marker; get() and provide() both end in
 * KeyModule.provide(), so every call yields true.
 */
package com.zoho.cliq.chatclient.ui.pin.ui;

import dagger.internal.Factory;

public final class PinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Holds no state, so all callers share one lazily created instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PinViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
