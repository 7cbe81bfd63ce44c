/*
 * Keeps the class name used as the lazy map key of BindsModule.binds as a string, next to a typed
 * static field that is never assigned here.
 */
package com.zoho.cliq.chatclient.ui.contact;

/**
 * Lazy key access for
 * {@link com.zoho.cliq.chatclient.ui.contact.CreateChannelViewModel_HiltModules.BindsModule#binds}
 */
public final class CreateChannelViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CreateChannelViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.contact.CreateChannelViewModel";
}
