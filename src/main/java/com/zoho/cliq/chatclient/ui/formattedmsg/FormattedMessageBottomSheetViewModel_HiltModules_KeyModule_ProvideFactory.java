/*
 * Wraps KeyModule.provide as a Dagger factory of Boolean. create hands out one shared instance,
 * and get boxes the primitive result, which is always true.
 */
package com.zoho.cliq.chatclient.ui.formattedmsg;

import dagger.internal.Factory;

public final class FormattedMessageBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FormattedMessageBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FormattedMessageBottomSheetViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialization-on-demand holder: the instance is built the first time create touches this
   * class, and the JVM's class loading makes that happen once.
   */
  private static final class InstanceHolder {
    static final FormattedMessageBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FormattedMessageBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
