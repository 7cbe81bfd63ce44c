/*
 * Declares the single method through which a Dagger component injects LocationFragment.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments;

public interface LocationFragment_GeneratedInjector {
  void injectLocationFragment(LocationFragment locationFragment);
}
