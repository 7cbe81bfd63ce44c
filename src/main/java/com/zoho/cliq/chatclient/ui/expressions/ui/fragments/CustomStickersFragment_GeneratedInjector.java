/*
 * Declares one method that injects dependencies into a CustomStickersFragment instance.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments;

public interface CustomStickersFragment_GeneratedInjector {
  void injectCustomStickersFragment(CustomStickersFragment fragment);
}
