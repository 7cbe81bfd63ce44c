/*
 * Registers PinViewModel with Hilt's view model maps: KeyModule puts the class as a key into a
 * Boolean map, and BindsModule maps the same class key to the view model, typed as ViewModel.
 */
package com.zoho.cliq.chatclient.ui.pin.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PinViewModel_HiltModules {
  private PinViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PinViewModel.class)
    public static boolean provide() {
      // The value carries no information; only the key matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PinViewModel.class)
    public abstract ViewModel binds(PinViewModel vm);
  }
}
