/*
 * Holds the class name used as the lazy map key for the BindsModule binding, plus a static field
 * typed as that class.
 */
package com.zoho.cliq.chatclient.ui.chatListing;

public final class ChatListingHolderViewmodel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChatListingHolderViewmodel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.chatListing.ChatListingHolderViewmodel";
}
