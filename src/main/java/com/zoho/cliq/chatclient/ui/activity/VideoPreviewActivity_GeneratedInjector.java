/*
 * Injection entry point that Hilt_VideoPreviewActivity's inject() calls with the activity.
 */
package com.zoho.cliq.chatclient.ui.activity;

public interface VideoPreviewActivity_GeneratedInjector {
  void injectVideoPreviewActivity(VideoPreviewActivity videoPreviewActivity);
}
