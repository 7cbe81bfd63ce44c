/*
 * Holds the class name used as the lazy map key for KeyModule's ChatTasksViewModel entry.
 */
package com.zoho.cliq.chatclient.ui.activity;

public final class ChatTasksViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChatTasksViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.activity.ChatTasksViewModel";
}
