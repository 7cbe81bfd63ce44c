/*
 * Holds the class-name string used as ChatViewModel's lazy key for the KeyModule entry.
 */
package com.zoho.cliq.chatclient.ui.chat;

public final class ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChatViewModel keepFieldType;
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.chat.ChatViewModel";
}
