/*
 * Base activity that injects ForwardActivity's dependencies. The constructor registers a
 * context-available listener, and when it fires, inject casts the activity's component to
 * ForwardActivity_GeneratedInjector and hands it this activity.
 */
package com.zoho.cliq.chatclient.ui.forward;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zoho.cliq.chatclient.ui.BaseThemeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ForwardActivity extends BaseThemeActivity {
  /**
   * Set before the injection call, so repeat calls to inject do nothing.
   */
  private boolean injected = false;

  Hilt_ForwardActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // AndroidX dispatches this listener during the activity's onCreate, so injected fields are
    // unset until super.onCreate has run.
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
      ((ForwardActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectForwardActivity(UnsafeCasts.<ForwardActivity>unsafeCast(this));
    }
  }
}
