/*
 * Holds the fully qualified ExpressionsDelegateViewModel class name, which serves as the lazy map
 * key for BindsModule's binding, plus a typed field.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExpressionsDelegateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ExpressionsDelegateViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.viewmodel.ExpressionsDelegateViewModel";
}
