/*
 * Wraps the cliq_transcript_loading layout, whose root is itself a ProgressBar, so bind needs no
 * id lookup and both the root and chatLoadingProgress refer to that one view.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqTranscriptLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar chatLoadingProgress;

  private CliqTranscriptLoadingBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar chatLoadingProgress) {
    this.rootView = rootView;
    this.chatLoadingProgress = chatLoadingProgress;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqTranscriptLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqTranscriptLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.cliq_transcript_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqTranscriptLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast, not looked up; a root that is not a ProgressBar throws ClassCastException,
    // and null was already rejected above.
    ProgressBar chatLoadingProgress = (ProgressBar) rootView;

    return new CliqTranscriptLoadingBinding((ProgressBar) rootView, chatLoadingProgress);
  }
}
