/*
 * Supplies KeyModule's true value as a Factory<Boolean>. Both get and provide delegate to
 * KeyModule.provide, and create hands back one shared instance.
 */
package com.zoho.cliq.chatclient.ui.fileupload.viewmodel;

import dagger.internal.Factory;

public final class FileUploadPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FileUploadPreviewViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FileUploadPreviewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, so JVM class loading
   * builds the singleton lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final FileUploadPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FileUploadPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
