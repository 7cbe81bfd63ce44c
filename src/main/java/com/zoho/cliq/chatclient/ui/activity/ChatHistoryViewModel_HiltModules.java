/*
 * Registers ChatHistoryViewModel under its class key in Dagger's lazy class-keyed maps.
 * BindsModule puts the view model binding into a map of ViewModel, and KeyModule puts a true flag
 * under the same key.
 */
package com.zoho.cliq.chatclient.ui.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChatHistoryViewModel_HiltModules {
  private ChatHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChatHistoryViewModel.class)
    public abstract ViewModel binds(ChatHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatHistoryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
