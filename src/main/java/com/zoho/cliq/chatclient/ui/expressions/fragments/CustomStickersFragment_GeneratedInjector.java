/*
 * Declares the one method an injection component implements to inject a CustomStickersFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments;

public interface CustomStickersFragment_GeneratedInjector {
  void injectCustomStickersFragment(CustomStickersFragment customStickersFragment);
}
