/*
 * Registers LocationViewModel in Hilt's view-model maps. BindsModule puts the instance in a map of
 * ViewModel, and KeyModule records the class in a parallel key map. Both use the same lazy class
 * key.
 */
package com.zoho.cliq.chatclient.ui.attachment.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationViewModel_HiltModules {
  private LocationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The abstract Binds method adds LocationViewModel to a map of ViewModel under a lazy class
     * key, which is looked up by class name, so the class loads only when requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LocationViewModel.class)
    public abstract ViewModel binds(LocationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true and only marks that the key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LocationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
