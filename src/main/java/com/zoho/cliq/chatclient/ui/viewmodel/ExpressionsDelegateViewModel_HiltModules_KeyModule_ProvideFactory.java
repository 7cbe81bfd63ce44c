/*
 * Dagger factory for KeyModule's boolean map entry. Both get() and the static provide() delegate
 * to KeyModule.provide(). create() returns one shared factory, which the JVM builds when the
 * nested holder class is first loaded.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ExpressionsDelegateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExpressionsDelegateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so a single instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExpressionsDelegateViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ExpressionsDelegateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExpressionsDelegateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
