/*
 * Registers CallsViewModel under its class as a lazy key in two Dagger map multibindings, one
 * pointing to the view model and one to a boolean.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CallsViewModel_HiltModules {
  private CallsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CallsViewModel.class)
    public abstract ViewModel binds(CallsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant, so every lookup of this key yields true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CallsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
