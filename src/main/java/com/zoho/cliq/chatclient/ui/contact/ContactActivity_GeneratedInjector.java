/*
 * Declares the single method a generated component uses to inject a ContactActivity.
 */
package com.zoho.cliq.chatclient.ui.contact;

public interface ContactActivity_GeneratedInjector {
  void injectContactActivity(ContactActivity contactActivity);
}
