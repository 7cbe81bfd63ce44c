/*
 * Registers MediaPreviewViewModel with Hilt's view model maps: KeyModule puts the class as a key
 * into a Boolean map, and BindsModule maps the same class key to the view model itself, typed as
 * ViewModel.
 */
package com.zoho.cliq.chatclient.ui.media.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MediaPreviewViewModel_HiltModules {
  private MediaPreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MediaPreviewViewModel.class)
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
    @LazyClassKey(MediaPreviewViewModel.class)
    public abstract ViewModel binds(MediaPreviewViewModel vm);
  }
}
