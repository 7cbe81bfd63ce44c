/*
 * Binds the zomoji_download_progress layout, a LinearProgressIndicator and a TitleTextView under a
 * ConstraintLayout root. inflate creates the tree and delegates to bind. bind finds the indicator
 * and then the text, and throws with the resource name of whichever one is absent first.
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

public final class ZomojiDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator downloadProgressIndicator;

  @NonNull
  public final TitleTextView progressTextView;

  private ZomojiDownloadProgressBinding(@NonNull ConstraintLayout rootView,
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
  public static ZomojiDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZomojiDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the result is the layout root; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.zomoji_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZomojiDownloadProgressBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view being searched, so a break reports exactly the one that returned
    // null.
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

      // The root is cast only after both lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ZomojiDownloadProgressBinding((ConstraintLayout) rootView,
          downloadProgressIndicator, progressTextView);
    }
    // getResourceName converts the failing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
