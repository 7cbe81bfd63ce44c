/*
 * Binds the two views of the cliq_zomoji_download_progress layout, a LinearProgressIndicator and a
 * TitleTextView, under a ConstraintLayout root. Inflating goes through bind, which finds both
 * views by ID and builds the instance only when both exist; otherwise it throws an exception
 * naming the missing ID.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqZomojiDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator downloadProgressIndicator;

  @NonNull
  public final TitleTextView progressTextView;

  private CliqZomojiDownloadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator downloadProgressIndicator,
      @NonNull TitleTextView progressTextView) {
    this.rootView = rootView;
    this.downloadProgressIndicator = downloadProgressIndicator;
    this.progressTextView = progressTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqZomojiDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqZomojiDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept off here so that inflate returns the layout root for bind; a true flag is
    // honoured by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_zomoji_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqZomojiDownloadProgressBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the failed ID in id; falling through to the return means
    // both lookups succeeded.
    missingId: {
      id = R.id.download_progress_indicator;
      LinearProgressIndicator downloadProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressIndicator == null) {
        break missingId;
      }

      id = R.id.progress_text_view;
      TitleTextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CliqZomojiDownloadProgressBinding((ConstraintLayout) rootView,
          downloadProgressIndicator, progressTextView);
    }
    // Turns the failed id into its resource name, so the message names the absent view instead of
    // giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
