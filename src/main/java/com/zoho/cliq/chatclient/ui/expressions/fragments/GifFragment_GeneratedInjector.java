/*
 * Declares the one method an injection component implements to inject a GifFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments;

public interface GifFragment_GeneratedInjector {
  void injectGifFragment(GifFragment gifFragment);
}
