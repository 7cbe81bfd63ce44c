/*
 * Dagger factory for the KeyModule entry: get() and provide() both delegate to
 * KeyModule.provide(), so each returns true, and create() returns one shared instance.
 */
package com.zoho.cliq.chatclient.ui.viewholder;

import dagger.internal.Factory;

public final class PhoneNumberBottomSheetViewmodel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhoneNumberBottomSheetViewmodel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhoneNumberBottomSheetViewmodel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this once, on first access to INSTANCE, so create() never allocates.
   */
  private static final class InstanceHolder {
    static final PhoneNumberBottomSheetViewmodel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhoneNumberBottomSheetViewmodel_HiltModules_KeyModule_ProvideFactory();
  }
}
