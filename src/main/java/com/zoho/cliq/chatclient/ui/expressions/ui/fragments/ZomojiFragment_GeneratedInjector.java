/*
 * Declares one method that injects dependencies into this package's ZomojiFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments;

public interface ZomojiFragment_GeneratedInjector {
  void injectZomojiFragment(ZomojiFragment fragment);
}
