/*
 * Declares two Dagger modules that register ActionsViewModel in multibound maps under a lazy class
 * key. BindsModule maps that key to the view model, typed as ViewModel. KeyModule maps the same
 * key to the constant true.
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
public final class ActionsViewModel_HiltModules {
  // The private constructor keeps the outer holder from being instantiated, so only its nested
  // modules are used.
  private ActionsViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("KotlinInternal")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActionsViewModel.class)
    public abstract ViewModel binds(ActionsViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings("KotlinInternal")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActionsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
