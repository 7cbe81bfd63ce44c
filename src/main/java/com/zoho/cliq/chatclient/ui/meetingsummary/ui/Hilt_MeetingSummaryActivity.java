/*
 * Base activity that injects MeetingSummaryActivity's dependencies once a context is available, by
 * fetching the component from the activity's component holder and calling its inject method.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zoho.cliq.chatclient.ui.BaseThemeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MeetingSummaryActivity extends BaseThemeActivity {
  /**
   * Set before injecting so repeated inject() calls do nothing.
   */
  private boolean injected = false;

  Hilt_MeetingSummaryActivity() {
    // Registered in the constructor so injection runs as soon as the activity gets a context.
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
      ((MeetingSummaryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this))
          .generatedComponent()).injectMeetingSummaryActivity((MeetingSummaryActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
