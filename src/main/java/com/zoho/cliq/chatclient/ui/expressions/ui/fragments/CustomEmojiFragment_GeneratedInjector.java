/*
 * Declares one method that injects dependencies into a CustomEmojiFragment instance.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments;

public interface CustomEmojiFragment_GeneratedInjector {
  void injectCustomEmojiFragment(CustomEmojiFragment fragment);
}
