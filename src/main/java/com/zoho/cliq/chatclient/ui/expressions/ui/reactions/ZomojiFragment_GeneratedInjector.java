/*
 * Declares one method that injects dependencies into the reactions package's ZomojiFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.reactions;

public interface ZomojiFragment_GeneratedInjector {
  void injectZomojiFragment(ZomojiFragment fragment);
}
