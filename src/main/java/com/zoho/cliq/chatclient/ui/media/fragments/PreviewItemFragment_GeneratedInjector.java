/*
 * Contract a Dagger component implements to inject a PreviewItemFragment's dependencies.
 */
package com.zoho.cliq.chatclient.ui.media.fragments;

public interface PreviewItemFragment_GeneratedInjector {
  void injectPreviewItemFragment(PreviewItemFragment previewItemFragment);
}
