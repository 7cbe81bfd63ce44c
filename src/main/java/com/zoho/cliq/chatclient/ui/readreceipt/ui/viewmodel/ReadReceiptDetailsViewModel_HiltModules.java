/*
 * Holds two Dagger modules keyed by the ReadReceiptDetailsViewModel class. BindsModule adds the
 * view model to a map of ViewModel bindings. KeyModule adds true to a map of booleans under the
 * same class key.
 */
package com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReadReceiptDetailsViewModel_HiltModules {
  private ReadReceiptDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReadReceiptDetailsViewModel.class)
    public abstract ViewModel binds(ReadReceiptDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReadReceiptDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
