/*
 * Declares the single method a generated component uses to fill in a ChatMessageFragment's
 * injected members.
 */
package com.zoho.cliq.chatclient.ui.chatactivity;

public interface ChatMessageFragment_GeneratedInjector {
  void injectChatMessageFragment(ChatMessageFragment chatMessageFragment);
}
