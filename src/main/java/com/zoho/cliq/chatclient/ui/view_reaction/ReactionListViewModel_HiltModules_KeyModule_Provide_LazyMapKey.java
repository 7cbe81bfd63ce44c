/*
 * Holds ReactionListViewModel's qualified class name, the string key for the KeyModule map entry.
 */
package com.zoho.cliq.chatclient.ui.view_reaction;

public final class ReactionListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.view_reaction.ReactionListViewModel" ;
  static ReactionListViewModel keepFieldType;
}
