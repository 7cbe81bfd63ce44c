/*
 * A Dagger factory for KeyModule's boolean. get and the static provide both delegate to
 * KeyModule.provide, which returns true. create always returns one shared instance, built by the
 * holder class when that class is first initialised.
 */
package com.zoho.cliq.chatclient.ui.chatListing;

import dagger.internal.Factory;

public final class ChatListingHolderViewmodel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChatListingHolderViewmodel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChatListingHolderViewmodel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ChatListingHolderViewmodel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatListingHolderViewmodel_HiltModules_KeyModule_ProvideFactory();
  }
}
