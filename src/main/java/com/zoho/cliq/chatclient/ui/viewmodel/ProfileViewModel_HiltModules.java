/*
 * Declares two Dagger modules that register ProfileViewModel under a lazy class key. BindsModule
 * maps the key to the view model, typed as ViewModel. KeyModule maps the same key to the constant
 * true.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileViewModel_HiltModules {
  // The private constructor keeps the outer holder from being instantiated; only its nested
  // modules are used.
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("KotlinInternal")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProfileViewModel.class)
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings("KotlinInternal")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfileViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
