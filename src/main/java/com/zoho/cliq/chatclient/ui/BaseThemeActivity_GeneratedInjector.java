/*
 * Declares the member-injection entry point for a BaseThemeActivity instance.
 */
package com.zoho.cliq.chatclient.ui;

public interface BaseThemeActivity_GeneratedInjector {
  void injectBaseThemeActivity(BaseThemeActivity baseThemeActivity);
}
