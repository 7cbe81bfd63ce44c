/*
 * Holds, as a string, the fully qualified class name that the binds module uses as its lazy map
 * key.
 */
package com.zoho.cliq.chatclient.ui.transcription;

public final class TranscriptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.transcription.TranscriptionViewModel";

  static TranscriptionViewModel keepFieldType;
}
