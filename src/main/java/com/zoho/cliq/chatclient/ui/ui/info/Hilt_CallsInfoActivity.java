/*
 * Injects CallsInfoActivity's dependencies. The constructor registers a listener that calls inject
 * once a context becomes available. inject then casts the activity to the component holder and
 * passes it to the activity's injector.
 */
package com.zoho.cliq.chatclient.ui.ui.info;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zoho.cliq.chatclient.ui.BaseThemeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CallsInfoActivity extends BaseThemeActivity {
  private boolean injected = false;

  Hilt_CallsInfoActivity() {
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
    // The flag turns any later call into a no-op, so fields are injected at most once.
    if (!injected) {
      injected = true;
      ((CallsInfoActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCallsInfoActivity((CallsInfoActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
