/*
 * Exposes KeyModule.provide to Dagger as a shared Factory of Boolean whose get always returns
 * true.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import dagger.internal.Factory;

public final class SmileysViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SmileysViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SmileysViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder pattern builds INSTANCE once, when create first touches this class.
   */
  private static final class InstanceHolder {
    static final SmileysViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmileysViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
