/*
 * Declares the component method that Hilt_ViewReactionsActivity.inject() calls to inject the
 * activity.
 */
package com.zoho.cliq.chatclient.ui.view_reaction;

public interface ViewReactionsActivity_GeneratedInjector {
  void injectViewReactionsActivity(ViewReactionsActivity viewReactionsActivity);
}
