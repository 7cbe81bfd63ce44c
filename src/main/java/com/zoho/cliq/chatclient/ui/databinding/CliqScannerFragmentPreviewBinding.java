/*
 * Binds the cliq_scanner_fragment_preview layout, a ConstraintLayout root, to typed fields for two
 * Guidelines, an overlay FrameLayout and two text views. Both inflate overloads end in bind. bind
 * looks up the five IDs in order, stops at the first one missing, and throws a
 * NullPointerException with that ID's resource name. Only a full set of views produces an
 * instance, so its fields never need null checks.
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

public final class CliqScannerFragmentPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline horizontal20;

  @NonNull
  public final Guideline horizontal80;

  @NonNull
  public final FrameLayout imageOverlayView;

  @NonNull
  public final TextView keepscanbtn;

  @NonNull
  public final TextView retakebtn;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private CliqScannerFragmentPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline horizontal20, @NonNull Guideline horizontal80,
      @NonNull FrameLayout imageOverlayView, @NonNull TextView keepscanbtn,
      @NonNull TextView retakebtn) {
    this.rootView = rootView;
    this.horizontal20 = horizontal20;
    this.horizontal80 = horizontal80;
    this.imageOverlayView = imageOverlayView;
    this.keepscanbtn = keepscanbtn;
    this.retakebtn = retakebtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqScannerFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqScannerFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the view handed to bind is this layout's root.
    View root = inflater.inflate(R.layout.cliq_scanner_fragment_preview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqScannerFragmentPreviewBinding bind(@NonNull View rootView) {
    // Remembers the ID being tried so the message after the labelled block names the missing view.
    int id;
    missingId: {
      // horizontal_20, horizontal_80 and image_overlay_view are resolved through the same R.id
      // constants that CliqScannerFragmentCropBinding uses.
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

      id = R.id.keepscanbtn;
      TextView keepscanbtn = ViewBindings.findChildViewById(rootView, id);
      if (keepscanbtn == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all five views exist under the root.
      id = R.id.retakebtn;
      TextView retakebtn = ViewBindings.findChildViewById(rootView, id);
      if (retakebtn == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups pass and throws
      // ClassCastException if the root is another type.
      return new CliqScannerFragmentPreviewBinding((ConstraintLayout) rootView, horizontal20,
          horizontal80, imageOverlayView, keepscanbtn, retakebtn);
    }
    // Reached only by a break, so id always holds the first missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
