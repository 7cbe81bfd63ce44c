/*
 * Declares the member-injection entry point for a ChatHistoryFragmentKt instance.
 */
package com.zoho.cliq.chatclient.ui.activity;

public interface ChatHistoryFragmentKt_GeneratedInjector {
  void injectChatHistoryFragmentKt(ChatHistoryFragmentKt chatHistoryFragmentKt);
}
