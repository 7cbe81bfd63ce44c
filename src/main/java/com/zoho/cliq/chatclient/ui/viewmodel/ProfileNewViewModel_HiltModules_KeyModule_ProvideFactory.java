/*
 * Dagger factory for KeyModule's boolean map entry. Both get() and the static provide() delegate
 * to KeyModule.provide(). create() returns one shared instance, which the JVM builds when the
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
public final class ProfileNewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileNewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory keeps no per-call state, so every caller gets this same instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileNewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ProfileNewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileNewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
