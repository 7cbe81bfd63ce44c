/*
 * Dagger factory for the key map's Boolean entry. It delegates to KeyModule.provide, so every get
 * returns true.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewmodel;

import dagger.internal.Factory;

public final class SmileySearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SmileySearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so all callers share one instance, which the holder class
    // creates lazily.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SmileySearchViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SmileySearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmileySearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
