/*
 * Declares the one method an injection component implements to inject this package's
 * EmojiFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments;

public interface EmojiFragment_GeneratedInjector {
  void injectEmojiFragment(EmojiFragment emojiFragment);
}
