/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean. create hands out one shared instance,
 * and get boxes the primitive result of provide, which is always true.
 */
package com.zoho.cliq.chatclient.ui.fileupload;

import dagger.internal.Factory;

public final class FileUploadPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FileUploadPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FileUploadPreviewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder defers building the shared instance until create first touches the class.
   */
  private static final class InstanceHolder {
    static final FileUploadPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FileUploadPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
