/*
 * Injects ViewReactionsActivity's dependencies once per instance: the constructor registers a
 * listener that calls inject() when a context becomes available, and inject() gets the component
 * from this object, cast to GeneratedComponentManagerHolder, and passes the activity to its
 * injector.
 */
package com.zoho.cliq.chatclient.ui.view_reaction;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zoho.cliq.chatclient.ui.BaseThemeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ViewReactionsActivity extends BaseThemeActivity {
  private boolean injected = false;

  Hilt_ViewReactionsActivity() {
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
    // The flag turns repeated inject() calls into no-ops.
    if (!injected) {
      injected = true;
      ((ViewReactionsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectViewReactionsActivity(UnsafeCasts.<ViewReactionsActivity>unsafeCast(this));
    }
  }
}
