/*
 * Registers SmileySearchViewModel in two Dagger maps keyed lazily by its class. One map marks the
 * class as present; the other exposes the class as a ViewModel binding.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SmileySearchViewModel_HiltModules {
  private SmileySearchViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SmileySearchViewModel.class)
    public static boolean provide() {
      // The boolean only marks that the entry exists; the class key carries the meaningful
      // information.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SmileySearchViewModel.class)
    public abstract ViewModel binds(SmileySearchViewModel vm);
  }
}
