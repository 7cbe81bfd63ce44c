/*
 * Adds PhoneNumberBottomSheetViewmodel to two Dagger map multibindings under one lazy class key:
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps it to true.
 */
package com.zoho.cliq.chatclient.ui.viewholder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PhoneNumberBottomSheetViewmodel_HiltModules {
  private PhoneNumberBottomSheetViewmodel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PhoneNumberBottomSheetViewmodel.class)
    public abstract ViewModel binds(PhoneNumberBottomSheetViewmodel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PhoneNumberBottomSheetViewmodel.class)
    public static boolean provide() {
      // The value is constant; the entry only marks the key as present.
      return true;
    }
  }
}
