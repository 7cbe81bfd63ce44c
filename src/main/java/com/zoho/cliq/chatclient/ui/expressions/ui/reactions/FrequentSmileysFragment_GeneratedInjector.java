/*
 * Declares one method that injects dependencies into the reactions package's
 * FrequentSmileysFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.reactions;

public interface FrequentSmileysFragment_GeneratedInjector {
  void injectFrequentSmileysFragment(FrequentSmileysFragment fragment);
}
