/*
 * Registers FileUploadPreviewViewModel with Hilt through two Dagger modules that share one lazy
 * class key: BindsModule maps the class into a map of ViewModel, and KeyModule puts true into a
 * map of Boolean under the same key.
 */
package com.zoho.cliq.chatclient.ui.fileupload;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FileUploadPreviewViewModel_HiltModules {
  /**
   * Private, so this holder of the two modules is never instantiated.
   */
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
