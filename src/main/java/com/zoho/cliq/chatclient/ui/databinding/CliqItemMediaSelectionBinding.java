/*
 * Binds the media-selection item layout, a CardView root holding one ImageView, with inflate
 * overloads that end in bind.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqItemMediaSelectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView mediaImageview;

  private CliqItemMediaSelectionBinding(@NonNull CardView rootView,
      @NonNull ImageView mediaImageview) {
    this.rootView = rootView;
    this.mediaImageview = mediaImageview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemMediaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemMediaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_item_media_selection, parent, false);
    // Attaching is done by this addView, not by the inflater, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemMediaSelectionBinding bind(@NonNull View rootView) {
    // With only one required view, bind checks it directly instead of using a labeled block, and
    // the failure message can only name media_imageview.
    int id = R.id.media_imageview;
    ImageView mediaImageview = ViewBindings.findChildViewById(rootView, id);
    if (mediaImageview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a CardView; a root of any other class throws
    // ClassCastException here after the image lookup succeeds.
    return new CliqItemMediaSelectionBinding((CardView) rootView, mediaImageview);
  }
}
