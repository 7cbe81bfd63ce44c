/*
 * Registers MeetingSummaryViewModel with Hilt's view model maps: KeyModule puts the class as a key
 * into a Boolean map, and BindsModule maps the same class key to the view model itself, typed as
 * ViewModel.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MeetingSummaryViewModel_HiltModules {
  private MeetingSummaryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MeetingSummaryViewModel.class)
    public static boolean provide() {
      // The true value carries no information; the entry matters only for its key.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MeetingSummaryViewModel.class)
    public abstract ViewModel binds(MeetingSummaryViewModel vm);
  }
}
