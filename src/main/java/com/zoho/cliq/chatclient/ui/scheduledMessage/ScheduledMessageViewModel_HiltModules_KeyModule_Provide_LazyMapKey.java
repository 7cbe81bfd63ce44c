/*
 * Holds ScheduledMessageViewModel's class name as the lazy map key string for KeyModule's entry.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage;

public final class ScheduledMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel";

  static ScheduledMessageViewModel keepFieldType;
}
