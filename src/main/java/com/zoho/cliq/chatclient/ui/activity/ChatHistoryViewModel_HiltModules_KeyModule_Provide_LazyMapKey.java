/*
 * Holds the class name used as the lazy map key for KeyModule's ChatHistoryViewModel entry.
 */
package com.zoho.cliq.chatclient.ui.activity;

public final class ChatHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChatHistoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.activity.ChatHistoryViewModel";
}
