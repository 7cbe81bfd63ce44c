/*
 * Exposes KeyModule's true flag for ChatTasksViewModel as a Dagger factory. get boxes the boolean
 * that provide forwards from the module.
 */
package com.zoho.cliq.chatclient.ui.activity;

import dagger.internal.Factory;

public final class ChatTasksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChatTasksViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every call returns the same shared instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChatTasksViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ChatTasksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatTasksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
