/*
 * Declares the one method an injection component implements to inject this package's
 * CustomEmojiFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments;

public interface CustomEmojiFragment_GeneratedInjector {
  void injectCustomEmojiFragment(CustomEmojiFragment customEmojiFragment);
}
