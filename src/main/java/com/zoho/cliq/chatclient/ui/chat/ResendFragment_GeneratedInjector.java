/*
 * Declares the single method through which a Dagger component injects ResendFragment.
 */
package com.zoho.cliq.chatclient.ui.chat;

public interface ResendFragment_GeneratedInjector {
  void injectResendFragment(ResendFragment resendFragment);
}
