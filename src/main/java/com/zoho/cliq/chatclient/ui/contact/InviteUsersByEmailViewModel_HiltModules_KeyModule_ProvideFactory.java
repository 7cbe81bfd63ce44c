/*
 * Supplies KeyModule's constant true flag to Dagger. get and provide both end in
 * KeyModule.provide. Because the factory keeps no state, create returns one shared instance for
 * every caller.
 */
package com.zoho.cliq.chatclient.ui.contact;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class InviteUsersByEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InviteUsersByEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InviteUsersByEmailViewModel_HiltModules.KeyModule.provide();
  }

  // Loaded only on first access from create, so the shared instance is made lazily and only once
  // by class initialisation.
  private static final class InstanceHolder {
    static final InviteUsersByEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InviteUsersByEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
