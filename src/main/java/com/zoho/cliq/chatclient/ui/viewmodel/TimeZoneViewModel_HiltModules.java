/*
 * Registers TimeZoneViewModel in two Dagger maps under one lazy class key. BindsModule exposes the
 * view model as a ViewModel entry and KeyModule adds a true entry, while private constructors
 * leave the outer class and modules uninstantiable.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TimeZoneViewModel_HiltModules {
  private TimeZoneViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TimeZoneViewModel.class)
    public abstract ViewModel binds(TimeZoneViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TimeZoneViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
