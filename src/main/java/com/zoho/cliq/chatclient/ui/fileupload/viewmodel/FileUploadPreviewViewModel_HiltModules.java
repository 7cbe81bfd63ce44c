/*
 * Registers FileUploadPreviewViewModel with Hilt through two map contributions, both keyed lazily
 * by its class. BindsModule adds the view model itself to a ViewModel map, and KeyModule adds a
 * true entry under the same key. The outer class has a private constructor and only nests the two
 * modules.
 */
package com.zoho.cliq.chatclient.ui.fileupload.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FileUploadPreviewViewModel_HiltModules {
  private FileUploadPreviewViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FileUploadPreviewViewModel.class)
    public abstract ViewModel binds(FileUploadPreviewViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FileUploadPreviewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
