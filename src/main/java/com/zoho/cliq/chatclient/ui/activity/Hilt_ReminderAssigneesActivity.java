/*
 * Base for ReminderAssigneesActivity that injects its dependencies once a Context is available.
 * The constructor registers a context-available listener that calls inject(). inject() casts this
 * activity to GeneratedComponentManagerHolder, takes its component and passes the activity to
 * ReminderAssigneesActivity_GeneratedInjector.
 */
package com.zoho.cliq.chatclient.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zoho.cliq.chatclient.ui.BaseThemeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReminderAssigneesActivity extends BaseThemeActivity {
  private boolean injected = false;
  Hilt_ReminderAssigneesActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    }
    );
  }

  @Override
  protected void inject() {
    // Setting the flag first makes any later call, from the listener or elsewhere, do nothing.
    if (!injected) {
      injected = true;
      ((ReminderAssigneesActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectReminderAssigneesActivity(UnsafeCasts.<ReminderAssigneesActivity>unsafeCast(this));
    }
  }
}
