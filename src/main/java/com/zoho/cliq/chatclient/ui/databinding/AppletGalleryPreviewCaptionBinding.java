/*
 * Binds the applet_gallery_preview_caption layout: a ConstraintLayout with a NestedScrollView and
 * a TextView, both required. inflate builds the tree and hands its root to bind. bind looks up the
 * two children in order and either returns a binding holding them or throws, naming the first
 * absent id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class AppletGalleryPreviewCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView captionScrollView;

  @NonNull
  public final TextView captionTextView;

  private AppletGalleryPreviewCaptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView captionScrollView, @NonNull TextView captionTextView) {
    this.rootView = rootView;
    this.captionScrollView = captionScrollView;
    this.captionTextView = captionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppletGalleryPreviewCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppletGalleryPreviewCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so the inflater returns this layout's own root, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.applet_gallery_preview_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppletGalleryPreviewCaptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // caption_scroll_view is checked before caption_text_view, so if both are missing the
    // exception reports caption_scroll_view.
    missingId: {
      id = R.id.caption_scroll_view;
      NestedScrollView captionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (captionScrollView == null) {
        break missingId;
      }

      id = R.id.caption_text_view;
      TextView captionTextView = ViewBindings.findChildViewById(rootView, id);
      if (captionTextView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root. Any other root type throws ClassCastException once both
      // lookups have succeeded.
      return new AppletGalleryPreviewCaptionBinding((ConstraintLayout) rootView, captionScrollView,
          captionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
