/*
 * Pairs the view model's fully qualified name, the key module's lazy map key, with a field of that
 * type.
 */
package com.zoho.cliq.chatclient.ui.media.viewmodel;

public final class MediaPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MediaPreviewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.media.viewmodel.MediaPreviewViewModel";
}
