/*
 * Supplies KeyModule's true value through Dagger's Factory interface. create always returns one
 * shared instance, held in a nested class and built the first time that class is accessed. get
 * boxes the boolean that provide returns.
 */
package com.zoho.cliq.chatclient.ui.media;

import dagger.internal.Factory;

public final class MediaEditorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MediaEditorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MediaEditorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MediaEditorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaEditorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
