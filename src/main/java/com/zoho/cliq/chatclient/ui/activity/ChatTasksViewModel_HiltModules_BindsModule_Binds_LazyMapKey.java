/*
 * Holds the class name used as the lazy map key for BindsModule's ChatTasksViewModel binding.
 */
package com.zoho.cliq.chatclient.ui.activity;

public final class ChatTasksViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChatTasksViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.activity.ChatTasksViewModel";
}
