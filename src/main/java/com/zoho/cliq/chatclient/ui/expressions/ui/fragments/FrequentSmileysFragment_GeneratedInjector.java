/*
 * Declares one method that injects dependencies into a FrequentSmileysFragment instance.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments;

public interface FrequentSmileysFragment_GeneratedInjector {
  void injectFrequentSmileysFragment(FrequentSmileysFragment fragment);
}
