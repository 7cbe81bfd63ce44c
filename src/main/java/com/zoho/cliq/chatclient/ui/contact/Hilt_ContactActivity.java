/*
 * Arranges for a ContactActivity to be injected once a context is available. The constructor
 * registers a listener that calls inject. inject casts this object to a component holder and
 * passes itself, cast to ContactActivity, to that component's injectContactActivity.
 */
package com.zoho.cliq.chatclient.ui.contact;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zoho.cliq.chatclient.ui.BaseThemeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ContactActivity extends BaseThemeActivity {
  /**
   * Guards inject so the component fills this activity at most once.
   */
  private boolean injected = false;

  Hilt_ContactActivity() {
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
    // The flag is set before injecting, so any later call, from the listener or elsewhere, returns
    // without injecting a second time.
    if (!injected) {
      injected = true;
      ((ContactActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectContactActivity(UnsafeCasts.<ContactActivity>unsafeCast(this));
    }
  }
}
