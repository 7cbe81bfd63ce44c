/*
 * Declares one method that injects dependencies into the reactions package's EmojiFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.reactions;

public interface EmojiFragment_GeneratedInjector {
  void injectEmojiFragment(EmojiFragment fragment);
}
