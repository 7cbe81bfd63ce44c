/*
 * Binds the empty-state layout, a FrameLayout root with one centre ImageView.
 * GcAttEmptyStateBinding.bind is also called by GcBotAttachmentInputBinding.bind on the view it
 * finds under gc_file_empty_state.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class GcAttEmptyStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCenterEmptyCenterImage;

  private GcAttEmptyStateBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCenterEmptyCenterImage) {
    this.rootView = rootView;
    this.ivCenterEmptyCenterImage = ivCenterEmptyCenterImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcAttEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcAttEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so the returned root is always the inflated layout;
    // a null parent with attachToParent true makes addView fail.
    View root = inflater.inflate(R.layout.gc_att_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcAttEmptyStateBinding bind(@NonNull View rootView) {
    // With one required child no labeled block is needed. The lookup searches only below rootView,
    // so the root's own ID cannot satisfy it, and a missing image throws with its resource name.
    int id = R.id.iv_center_empty_center_image;
    ImageView ivCenterEmptyCenterImage = ViewBindings.findChildViewById(rootView, id);
    if (ivCenterEmptyCenterImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new GcAttEmptyStateBinding((FrameLayout) rootView, ivCenterEmptyCenterImage);
  }
}
