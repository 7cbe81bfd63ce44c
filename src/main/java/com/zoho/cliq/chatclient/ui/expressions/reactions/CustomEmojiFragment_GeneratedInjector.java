/*
 * Declares the one method an injection component implements for the reactions package's
 * CustomEmojiFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.reactions;

public interface CustomEmojiFragment_GeneratedInjector {
  void injectCustomEmojiFragment(CustomEmojiFragment customEmojiFragment);
}
