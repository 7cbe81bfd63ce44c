/*
 * Holds the class-name string used as the lazy map key for the KeyModule entry, with a typed field
 * pointing at LocationViewModel.
 */
package com.zoho.cliq.chatclient.ui.attachment.viewmodel;

public final class LocationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LocationViewModel keepFieldType;
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.attachment.viewmodel.LocationViewModel";
}
