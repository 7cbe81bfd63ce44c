/*
 * Declares one method that injects dependencies into this package's AnimatedZomojiFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments;

public interface AnimatedZomojiFragment_GeneratedInjector {
  void injectAnimatedZomojiFragment(AnimatedZomojiFragment fragment);
}
