/*
 * Records the fully qualified ProfileViewModel class name, which serves as the lazy map key for
 * KeyModule's provide binding.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.viewmodel.ProfileViewModel";
}
