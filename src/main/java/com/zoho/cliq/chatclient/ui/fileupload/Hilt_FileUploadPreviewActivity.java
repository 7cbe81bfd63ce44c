/*
 * Base activity that injects FileUploadPreviewActivity's dependencies once its context becomes
 * available. The constructor registers a listener, and when that listener fires, inject gets this
 * activity's component, casts it to FileUploadPreviewActivity_GeneratedInjector and passes the
 * activity to it.
 */
package com.zoho.cliq.chatclient.ui.fileupload;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zoho.cliq.chatclient.ui.BaseThemeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FileUploadPreviewActivity extends BaseThemeActivity {
  /**
   * Guards inject so the component is asked at most once per activity instance, even if inject is
   * called again.
   */
  private boolean injected = false;

  Hilt_FileUploadPreviewActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FileUploadPreviewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectFileUploadPreviewActivity(UnsafeCasts.<FileUploadPreviewActivity>unsafeCast(this));
    }
  }
}
