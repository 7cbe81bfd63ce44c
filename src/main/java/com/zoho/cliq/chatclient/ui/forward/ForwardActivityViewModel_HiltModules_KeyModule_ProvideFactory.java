/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean. create hands out one shared instance,
 * and get boxes provide's result, which is always true.
 */
package com.zoho.cliq.chatclient.ui.forward;

import dagger.internal.Factory;

public final class ForwardActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ForwardActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ForwardActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder defers building the shared instance until create first loads the class.
   */
  private static final class InstanceHolder {
    static final ForwardActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForwardActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
