/*
 * Two Dagger modules register MediaGalleryViewModel in maps keyed lazily by its class. BindsModule
 * puts the view model into a ViewModel map, and KeyModule puts true into a Boolean map under the
 * same key. The outer class and both modules have private constructors, so they hold only
 * declarations.
 */
package com.zoho.cliq.chatclient.ui.media;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MediaGalleryViewModel_HiltModules {
  private MediaGalleryViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(MediaGalleryViewModel.class)
    public abstract ViewModel binds(MediaGalleryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(MediaGalleryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
