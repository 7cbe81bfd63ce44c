/*
 * Base class for ReadReceiptsActivity that runs member injection once a context is available. The
 * constructor registers a listener, and that listener calls inject(). inject() casts this activity
 * to its component holder, takes the component as the ReadReceiptsActivity injector and passes
 * this activity to it.
 */
package com.zoho.cliq.chatclient.ui.readreceipt.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zoho.cliq.chatclient.ui.BaseThemeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReadReceiptsActivity extends BaseThemeActivity {
  /**
   * Set to true before injecting, so any later call from the listener or elsewhere returns without
   * injecting a second time.
   */
  private boolean injected = false;

  Hilt_ReadReceiptsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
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
      ((ReadReceiptsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectReadReceiptsActivity((ReadReceiptsActivity) UnsafeCasts.<ReadReceiptsActivity>unsafeCast(this));
    }
  }
}
