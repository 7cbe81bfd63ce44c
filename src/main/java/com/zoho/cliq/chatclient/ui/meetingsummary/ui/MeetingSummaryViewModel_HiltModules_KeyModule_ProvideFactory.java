/*
 * Dagger factory for KeyModule's Boolean marker; get() and provide() both end in
 * KeyModule.provide(), so every call yields true.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui;

import dagger.internal.Factory;

public final class MeetingSummaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result to fit Factory<Boolean>.
    return provide();
  }

  public static MeetingSummaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Holds no state, so all callers share one lazily created instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MeetingSummaryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MeetingSummaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeetingSummaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
