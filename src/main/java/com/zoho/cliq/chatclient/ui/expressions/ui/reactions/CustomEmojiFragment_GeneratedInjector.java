/*
 * Declares one method that injects dependencies into the reactions package's CustomEmojiFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.reactions;

public interface CustomEmojiFragment_GeneratedInjector {
  void injectCustomEmojiFragment(CustomEmojiFragment fragment);
}
