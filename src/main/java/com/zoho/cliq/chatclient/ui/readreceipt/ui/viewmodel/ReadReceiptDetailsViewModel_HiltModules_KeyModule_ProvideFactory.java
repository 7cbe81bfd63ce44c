/*
 * Factory for KeyModule's boolean map entry. create() returns one shared instance held by a nested
 * class, and get() returns KeyModule.provide(), which is always true.
 */
package com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel;

import dagger.internal.Factory;

public final class ReadReceiptDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReadReceiptDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReadReceiptDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built only when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    static final ReadReceiptDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReadReceiptDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
