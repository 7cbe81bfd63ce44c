/*
 * Arranges for a CreateChannelActivity to be injected once a context is available. The constructor
 * adds a listener that calls inject. inject casts this object to a component holder and hands
 * itself, cast to CreateChannelActivity, to injectCreateChannelActivity.
 */
package com.zoho.cliq.chatclient.ui.contact;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zoho.cliq.chatclient.ui.BaseThemeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CreateChannelActivity extends BaseThemeActivity {
  /**
   * Records whether injection has already run for this instance.
   */
  private boolean injected = false;

  Hilt_CreateChannelActivity() {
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
    // Setting the flag first makes inject run the component at most once, however many times it is
    // called.
    if (!injected) {
      injected = true;
      ((CreateChannelActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCreateChannelActivity(UnsafeCasts.<CreateChannelActivity>unsafeCast(this));
    }
  }
}
