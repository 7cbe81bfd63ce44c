/*
 * Declares one method that injects dependencies into a GifFragment instance.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments;

public interface GifFragment_GeneratedInjector {
  void injectGifFragment(GifFragment fragment);
}
