/*
 * Injection entry point that Hilt_ReminderAssigneesActivity's inject() calls with the activity.
 */
package com.zoho.cliq.chatclient.ui.activity;

public interface ReminderAssigneesActivity_GeneratedInjector {
  void injectReminderAssigneesActivity(ReminderAssigneesActivity reminderAssigneesActivity);
}
