/*
 * Injects MessageDetail's dependencies once: the constructor registers a listener that calls
 * inject when the activity's context becomes available, and inject casts this activity to reach
 * its component and passes itself to MessageDetail_GeneratedInjector.
 */
package com.zoho.shifts.screen.messages;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zoho.cliq.chatclient.ui.BaseThemeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MessageDetail extends BaseThemeActivity {
  Hilt_MessageDetail() {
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

  private boolean injected = false;

  @Override
  protected void inject() {
    // The flag turns any later call into a no-op, so the injection happens only once.
    if (!injected) {
      injected = true;
      ((MessageDetail_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMessageDetail((MessageDetail) UnsafeCasts.unsafeCast(this));
    }
  }
}
