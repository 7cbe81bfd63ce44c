/*
 * Injection entry point that Hilt_ProfileActivity's inject() calls with the activity.
 */
package com.zoho.cliq.chatclient.ui.activity;

public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
