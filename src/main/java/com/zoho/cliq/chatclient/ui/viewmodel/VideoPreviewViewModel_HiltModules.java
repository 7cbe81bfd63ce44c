/*
 * Places VideoPreviewViewModel in two class-keyed Dagger maps. BindsModule contributes the view
 * model as a ViewModel and KeyModule contributes true under the same lazy key, while private
 * constructors keep the holder and both modules from being instantiated.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideoPreviewViewModel_HiltModules {
  private VideoPreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VideoPreviewViewModel.class)
    public abstract ViewModel binds(VideoPreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VideoPreviewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
