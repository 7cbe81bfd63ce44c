/*
 * Declares the one method an injection component implements to inject a DlpInfoBottomSheet.
 */
package com.zoho.cliq.chatclient.ui.dlp;

public interface DlpInfoBottomSheet_GeneratedInjector {
  void injectDlpInfoBottomSheet(DlpInfoBottomSheet dlpInfoBottomSheet);
}
