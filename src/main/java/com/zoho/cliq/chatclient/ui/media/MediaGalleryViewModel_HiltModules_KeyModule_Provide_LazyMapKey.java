/*
 * Holds the class-name string used as the lazy map key for the gallery KeyModule entry, plus a
 * field typed with the view model class.
 */
package com.zoho.cliq.chatclient.ui.media;

public final class MediaGalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.media.MediaGalleryViewModel";

  static MediaGalleryViewModel keepFieldType;
}
