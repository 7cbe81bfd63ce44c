/*
 * Text key for KeyModule.provide, which must equal VideoPreviewViewModel's fully qualified class
 * name.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

public final class VideoPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VideoPreviewViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zoho.cliq.chatclient.ui.viewmodel.VideoPreviewViewModel";
}
