/*
 * Base class for AdvancedSearchActivity that asks the Dagger component to inject the activity once
 * a context becomes available, not in the constructor. The injected flag makes every call after
 * the first do nothing.
 */
package com.zoho.cliq.chatclient.ui.advancedSearch;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zoho.cliq.chatclient.ui.BaseThemeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AdvancedSearchActivity extends BaseThemeActivity {

  private boolean injected = false;

  Hilt_AdvancedSearchActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener runs when the activity's context is available, so injection happens then rather
    // than during construction.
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
      // The flag is set before the component call, so an injection that throws is not retried.
      injected = true;
      ((AdvancedSearchActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAdvancedSearchActivity((AdvancedSearchActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
