/*
 * Gives, as a plain string, the class name behind the lazy map key of KeyModule.provide, next to a
 * static field of that type that nothing here assigns.
 */
package com.zoho.cliq.chatclient.ui.contact;

/**
 * Lazy key access for
 * {@link com.zoho.cliq.chatclient.ui.contact.ContactsViewModel_HiltModules.KeyModule#provide}
 */
public final class ContactsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ContactsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.contact.ContactsViewModel";
}
