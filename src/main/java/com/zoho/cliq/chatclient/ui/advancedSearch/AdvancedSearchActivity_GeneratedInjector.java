/*
 * Declares the single method through which a Dagger component fills AdvancedSearchActivity's
 * injected fields.
 */
package com.zoho.cliq.chatclient.ui.advancedSearch;

public interface AdvancedSearchActivity_GeneratedInjector {
  void injectAdvancedSearchActivity(AdvancedSearchActivity advancedSearchActivity);
}
