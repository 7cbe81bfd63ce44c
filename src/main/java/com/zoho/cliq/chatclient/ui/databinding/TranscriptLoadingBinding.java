/*
 * Binds the transcript loading layout, which is a single ProgressBar serving both as the root and
 * as the chatLoadingProgress field. bind does no id lookups, only a null check and a cast.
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

public final class TranscriptLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar chatLoadingProgress;

  private TranscriptLoadingBinding(@NonNull ProgressBar rootView,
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
  public static TranscriptLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranscriptLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand keeps root equal to the ProgressBar. With true, inflate
    // would return the parent and the cast in bind would fail.
    View root = inflater.inflate(R.layout.transcript_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranscriptLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed since the progress bar is the root, so both constructor arguments are
    // the same object. A root that is not a ProgressBar fails here with ClassCastException.
    ProgressBar chatLoadingProgress = (ProgressBar) rootView;

    return new TranscriptLoadingBinding((ProgressBar) rootView, chatLoadingProgress);
  }
}
