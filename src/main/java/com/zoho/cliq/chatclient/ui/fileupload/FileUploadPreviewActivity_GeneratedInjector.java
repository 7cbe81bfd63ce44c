/*
 * Declares the single method that injects fields into a FileUploadPreviewActivity.
 */
package com.zoho.cliq.chatclient.ui.fileupload;

public interface FileUploadPreviewActivity_GeneratedInjector {
  void injectFileUploadPreviewActivity(FileUploadPreviewActivity fileUploadPreviewActivity);
}
