/*
 * Declares the single method a generated component uses to inject a CreateChannelActivity.
 */
package com.zoho.cliq.chatclient.ui.contact;

public interface CreateChannelActivity_GeneratedInjector {
  void injectCreateChannelActivity(CreateChannelActivity createChannelActivity);
}
