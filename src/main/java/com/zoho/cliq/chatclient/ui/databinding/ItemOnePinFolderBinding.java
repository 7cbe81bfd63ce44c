/*
 * Binds the single-pin folder item layout, exposing eight child views plus the root under a second
 * name. bind looks each child up by id in field order. onePinRootView is the root cast to
 * ConstraintLayout rather than a search result, so it is the same object getRoot() returns. Any
 * missing id stops the remaining lookups and throws with that id's resource name; otherwise the
 * private constructor stores every reference once.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemOnePinFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout onePinFolderFrame;

  /**
   * Same object as rootView, assigned in bind from the root instead of a child lookup.
   */
  @NonNull
  public final ConstraintLayout onePinRootView;

  @NonNull
  public final RelativeLayout pinCountParent;

  @NonNull
  public final FontTextView pinDialogFabCount;

  @NonNull
  public final ImageView pinImage;

  @NonNull
  public final ImageView pinImageThread;

  @NonNull
  public final FontTextView pinName;

  @NonNull
  public final FrameLayout pinOneBorder;

  @NonNull
  public final ImageView pinRemoveIcon;

  /**
   * Private so every instance passes through bind's null checks first.
   */
  private ItemOnePinFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout onePinFolderFrame, @NonNull ConstraintLayout onePinRootView,
      @NonNull RelativeLayout pinCountParent, @NonNull FontTextView pinDialogFabCount,
      @NonNull ImageView pinImage, @NonNull ImageView pinImageThread, @NonNull FontTextView pinName,
      @NonNull FrameLayout pinOneBorder, @NonNull ImageView pinRemoveIcon) {
    this.rootView = rootView;
    this.onePinFolderFrame = onePinFolderFrame;
    this.onePinRootView = onePinRootView;
    this.pinCountParent = pinCountParent;
    this.pinDialogFabCount = pinDialogFabCount;
    this.pinImage = pinImage;
    this.pinImageThread = pinImageThread;
    this.pinName = pinName;
    this.pinOneBorder = pinOneBorder;
    this.pinRemoveIcon = pinRemoveIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnePinFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnePinFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root matching layout params. attachToParent is
    // handled below, so the root is added at most once, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_one_pin_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnePinFolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.one_pin_folder_frame;
      FrameLayout onePinFolderFrame = ViewBindings.findChildViewById(rootView, id);
      if (onePinFolderFrame == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is reused directly. The cast
      // runs after only onePinFolderFrame has been checked, so a wrong root type throws
      // ClassCastException before the later lookups.
      ConstraintLayout onePinRootView = (ConstraintLayout) rootView;

      id = R.id.pin_count_parent;
      RelativeLayout pinCountParent = ViewBindings.findChildViewById(rootView, id);
      if (pinCountParent == null) {
        break missingId;
      }

      id = R.id.pin_dialog_fab_count;
      FontTextView pinDialogFabCount = ViewBindings.findChildViewById(rootView, id);
      if (pinDialogFabCount == null) {
        break missingId;
      }

      id = R.id.pin_image;
      ImageView pinImage = ViewBindings.findChildViewById(rootView, id);
      if (pinImage == null) {
        break missingId;
      }

      id = R.id.pin_image_thread;
      ImageView pinImageThread = ViewBindings.findChildViewById(rootView, id);
      if (pinImageThread == null) {
        break missingId;
      }

      id = R.id.pin_name;
      FontTextView pinName = ViewBindings.findChildViewById(rootView, id);
      if (pinName == null) {
        break missingId;
      }

      id = R.id.pin_one_border;
      FrameLayout pinOneBorder = ViewBindings.findChildViewById(rootView, id);
      if (pinOneBorder == null) {
        break missingId;
      }

      id = R.id.pin_remove_icon;
      ImageView pinRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinRemoveIcon == null) {
        break missingId;
      }

      // rootView and onePinRootView are the same reference passed twice.
      return new ItemOnePinFolderBinding((ConstraintLayout) rootView, onePinFolderFrame,
          onePinRootView, pinCountParent, pinDialogFabCount, pinImage, pinImageThread, pinName,
          pinOneBorder, pinRemoveIcon);
    }
    // Example: if pin_one_border is missing, six lookups have passed, id holds pin_one_border's
    // value, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
