/*
 * Two Dagger modules that register ChatListingHolderViewmodel under a lazy class key, the class
 * name as a string. BindsModule puts the view model into a map of ViewModel, and KeyModule puts
 * true into a boolean map under the same key.
 */
package com.zoho.cliq.chatclient.ui.chatListing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChatListingHolderViewmodel_HiltModules {
  private ChatListingHolderViewmodel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChatListingHolderViewmodel.class)
    public abstract ViewModel binds(ChatListingHolderViewmodel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatListingHolderViewmodel.class)
    public static boolean provide() {
      // The value is constant; only the map entry for this key matters.
      return true;
    }
  }
}
