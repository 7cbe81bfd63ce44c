/*
 * Supplies KeyModule's true value to Dagger through one shared factory. create returns the
 * holder's instance, and get boxes provide's result to Boolean.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import dagger.internal.Factory;

public final class ReactionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReactionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReactionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class loads on the first create call, so the instance is built once.
   */
  private static final class InstanceHolder {
    static final ReactionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReactionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
