/*
 * Registers ChatTasksViewModel under its class key in Dagger's lazy class-keyed maps. BindsModule
 * puts the view model binding into a map of ViewModel, and KeyModule puts a true flag under the
 * same key.
 */
package com.zoho.cliq.chatclient.ui.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChatTasksViewModel_HiltModules {
  private ChatTasksViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChatTasksViewModel.class)
    public abstract ViewModel binds(ChatTasksViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatTasksViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
