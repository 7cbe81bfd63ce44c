/*
 * Dagger factory for KeyModule's Boolean marker; get() and provide() both end in
 * KeyModule.provide(), so every call yields true.
 */
package com.zoho.cliq.chatclient.ui.media.viewmodel;

import dagger.internal.Factory;

public final class MediaPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result to fit Factory<Boolean>.
    return provide();
  }

  public static MediaPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Holds no state, so all callers share one lazily created instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MediaPreviewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MediaPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
