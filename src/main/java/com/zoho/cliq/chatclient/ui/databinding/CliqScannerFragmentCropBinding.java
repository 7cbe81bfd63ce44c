/*
 * Binds the cliq_scanner_fragment_crop layout, a ConstraintLayout root, to typed fields for two
 * text views, two Guidelines and two FrameLayouts. inflate builds the tree, optionally adds it to
 * a parent, and calls bind. bind looks up all six by ID in order and throws a NullPointerException
 * naming the first one absent, so layout changes that drop or rename any of these IDs fail at bind
 * time. The IDs horizontal_20, horizontal_80 and image_overlay_view are also looked up by
 * CliqScannerFragmentPreviewBinding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqScannerFragmentCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelbtn;

  @NonNull
  public final TextView donebtn;

  /**
   * A Guideline found by ID like any other view, so it must carry the horizontal_20 ID in the
   * layout or bind fails.
   */
  @NonNull
  public final Guideline horizontal20;

  @NonNull
  public final Guideline horizontal80;

  @NonNull
  public final FrameLayout imageOverlayView;

  @NonNull
  public final FrameLayout previewImagePage;

  /**
   * Private, so every instance comes from bind with all six views non-null.
   */
  private CliqScannerFragmentCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelbtn, @NonNull TextView donebtn, @NonNull Guideline horizontal20,
      @NonNull Guideline horizontal80, @NonNull FrameLayout imageOverlayView,
      @NonNull FrameLayout previewImagePage) {
    this.rootView = rootView;
    this.cancelbtn = cancelbtn;
    this.donebtn = donebtn;
    this.horizontal20 = horizontal20;
    this.horizontal80 = horizontal80;
    this.imageOverlayView = imageOverlayView;
    this.previewImagePage = previewImagePage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqScannerFragmentCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqScannerFragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind sees this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.cliq_scanner_fragment_crop, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqScannerFragmentCropBinding bind(@NonNull View rootView) {
    // Holds the ID under test; after a break it names the missing view in the error.
    int id;
    missingId: {
      // findChildViewById returns null for a root that is not a ViewGroup, so such a root fails on
      // this first lookup and the message names cancelbtn.
      id = R.id.cancelbtn;
      TextView cancelbtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelbtn == null) {
        break missingId;
      }

      id = R.id.donebtn;
      TextView donebtn = ViewBindings.findChildViewById(rootView, id);
      if (donebtn == null) {
        break missingId;
      }

      // Resource names use underscores, as in horizontal_20, while the field drops them, as in
      // horizontal20; only the ID matters for the lookup.
      id = R.id.horizontal_20;
      Guideline horizontal20 = ViewBindings.findChildViewById(rootView, id);
      if (horizontal20 == null) {
        break missingId;
      }

      id = R.id.horizontal_80;
      Guideline horizontal80 = ViewBindings.findChildViewById(rootView, id);
      if (horizontal80 == null) {
        break missingId;
      }

      id = R.id.image_overlay_view;
      FrameLayout imageOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlayView == null) {
        break missingId;
      }

      id = R.id.preview_image_page;
      FrameLayout previewImagePage = ViewBindings.findChildViewById(rootView, id);
      if (previewImagePage == null) {
        break missingId;
      }

      // Every lookup passed; the root is then cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new CliqScannerFragmentCropBinding((ConstraintLayout) rootView, cancelbtn, donebtn,
          horizontal20, horizontal80, imageOverlayView, previewImagePage);
    }
    // Converts the failing numeric ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
