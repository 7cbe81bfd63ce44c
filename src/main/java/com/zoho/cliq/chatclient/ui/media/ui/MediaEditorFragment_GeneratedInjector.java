/*
 * Contract a Dagger component implements to inject a MediaEditorFragment's dependencies.
 */
package com.zoho.cliq.chatclient.ui.media.ui;

public interface MediaEditorFragment_GeneratedInjector {
  void injectMediaEditorFragment(MediaEditorFragment mediaEditorFragment);
}
