/*
 * Holds ReactionListViewModel's qualified class name, the string form of its lazy map key.
 */
package com.zoho.cliq.chatclient.ui.view_reaction;

public final class ReactionListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.view_reaction.ReactionListViewModel" ;
  static ReactionListViewModel keepFieldType;
}
