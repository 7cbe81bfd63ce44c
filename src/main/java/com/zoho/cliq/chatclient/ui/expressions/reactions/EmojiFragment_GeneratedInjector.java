/*
 * Declares the one method an injection component implements for the reactions package's
 * EmojiFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.reactions;

public interface EmojiFragment_GeneratedInjector {
  void injectEmojiFragment(EmojiFragment emojiFragment);
}
