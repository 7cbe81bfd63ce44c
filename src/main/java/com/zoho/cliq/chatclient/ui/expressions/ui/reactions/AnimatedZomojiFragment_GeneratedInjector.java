/*
 * Declares one method that injects dependencies into the reactions package's
 * AnimatedZomojiFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.reactions;

public interface AnimatedZomojiFragment_GeneratedInjector {
  void injectAnimatedZomojiFragment(AnimatedZomojiFragment fragment);
}
