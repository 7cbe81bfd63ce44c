/*
 * Declares the single method that injects fields into a ForwardActivity.
 */
package com.zoho.cliq.chatclient.ui.forward;

public interface ForwardActivity_GeneratedInjector {
  void injectForwardActivity(ForwardActivity forwardActivity);
}
