/*
 * Declares one method that injects dependencies into an EmojiFragment instance.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments;

public interface EmojiFragment_GeneratedInjector {
  void injectEmojiFragment(EmojiFragment fragment);
}
