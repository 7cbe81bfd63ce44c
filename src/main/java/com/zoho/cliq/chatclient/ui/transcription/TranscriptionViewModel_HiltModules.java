/*
 * Registers TranscriptionViewModel under its class as a lazy key in two Dagger map multibindings:
 * one maps to the view model, the other to a boolean.
 */
package com.zoho.cliq.chatclient.ui.transcription;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TranscriptionViewModel_HiltModules {
  private TranscriptionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the key to the existing TranscriptionViewModel binding instead of building one here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TranscriptionViewModel.class)
    public abstract ViewModel binds(TranscriptionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TranscriptionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
