/*
 * Dagger factory for the KeyModule map entry: get() and provide() both delegate to
 * KeyModule.provide(), so each returns true, and create() hands out one shared instance.
 */
package com.zoho.cliq.chatclient.ui.view_reaction;

import dagger.internal.Factory;

public final class ReactionListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReactionListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReactionListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds this once, when INSTANCE is first read.
   */
  private static final class InstanceHolder {
    static final ReactionListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReactionListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
