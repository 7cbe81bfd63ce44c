/*
 * Hands KeyModule's constant true to Dagger through one shared factory, and create always returns
 * that same instance.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import dagger.internal.Factory;

public final class TimeZoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TimeZoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TimeZoneViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder pattern builds the instance once, the first time create runs.
   */
  private static final class InstanceHolder {
    static final TimeZoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimeZoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
