/*
 * Declares two Dagger modules that register ExpressionsDelegateViewModel under a lazy class key.
 * BindsModule maps the key to the view model, typed as ViewModel. KeyModule maps the same key to
 * the constant true in a separate multibound map.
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
public final class ExpressionsDelegateViewModel_HiltModules {
  // The private constructor stops the outer holder from being instantiated; only the nested
  // modules matter.
  private ExpressionsDelegateViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("KotlinInternal")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExpressionsDelegateViewModel.class)
    public abstract ViewModel binds(ExpressionsDelegateViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings("KotlinInternal")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExpressionsDelegateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
