/*
 * Holds SearchViewModel's class name as the lazy map key string for KeyModule's entry.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel";

  static SearchViewModel keepFieldType;
}
