/*
 * Registers InviteUsersByEmailViewModel with Dagger under a lazy class key. One module binds the
 * view model into a map of ViewModel, and the other puts a constant true flag into a map under
 * that same key.
 */
package com.zoho.cliq.chatclient.ui.contact;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InviteUsersByEmailViewModel_HiltModules {
  private InviteUsersByEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InviteUsersByEmailViewModel.class)
    public abstract ViewModel binds(InviteUsersByEmailViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InviteUsersByEmailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
