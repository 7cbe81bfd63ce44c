/*
 * Declares the component entry point that injects a ReactionsListFragment.
 */
package com.zoho.cliq.chatclient.ui.view_reaction;

public interface ReactionsListFragment_GeneratedInjector {
  void injectReactionsListFragment(ReactionsListFragment reactionsListFragment);
}
