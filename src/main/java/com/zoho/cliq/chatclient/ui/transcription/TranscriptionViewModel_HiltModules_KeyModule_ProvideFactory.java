/*
 * Exposes KeyModule.provide as a Dagger factory. create always returns one shared instance, held
 * in a nested holder class that Java initialises on first access. get boxes the same constant true
 * value on each call.
 */
package com.zoho.cliq.chatclient.ui.transcription;

import dagger.internal.Factory;

public final class TranscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TranscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TranscriptionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TranscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TranscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
