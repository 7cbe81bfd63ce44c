/*
 * Supplies the view model's fully qualified class name as a string map key and keeps its type
 * referenced.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewmodel;

public final class SmileySearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SmileySearchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySearchViewModel";
}
