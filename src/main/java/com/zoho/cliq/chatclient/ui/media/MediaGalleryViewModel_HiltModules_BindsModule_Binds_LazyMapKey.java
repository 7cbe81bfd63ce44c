/*
 * Holds the class-name string used as the lazy map key for the gallery view model binding, plus a
 * field typed with that class.
 */
package com.zoho.cliq.chatclient.ui.media;

public final class MediaGalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.media.MediaGalleryViewModel";

  static MediaGalleryViewModel keepFieldType;
}
