/*
 * Binds the pin activity item layout, exposing nine child views plus the root under a second name.
 * bind checks each child id in field order, and pinRootview is taken from the root cast to
 * ConstraintLayout, so it is the same object as getRoot(). The first id that cannot be found
 * aborts the remaining lookups and raises an exception naming it; otherwise the private
 * constructor stores all references once. imgThread is typed as ThreadImageView, so the view at
 * img_thread must be of that class.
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

import com.zoho.cliq.chatclient.ThreadImageView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemPinActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThreadImageView imgThread;

  @NonNull
  public final FrameLayout pinBorder;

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
  public final ImageView pinRemoveIcon;

  /**
   * Same object as rootView; bind assigns it from the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout pinRootview;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Private so instances only come from bind after every lookup has been checked against null.
   */
  private ItemPinActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThreadImageView imgThread, @NonNull FrameLayout pinBorder,
      @NonNull RelativeLayout pinCountParent, @NonNull FontTextView pinDialogFabCount,
      @NonNull ImageView pinImage, @NonNull ImageView pinImageThread, @NonNull FontTextView pinName,
      @NonNull ImageView pinRemoveIcon, @NonNull ConstraintLayout pinRootview,
      @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.imgThread = imgThread;
    this.pinBorder = pinBorder;
    this.pinCountParent = pinCountParent;
    this.pinDialogFabCount = pinDialogFabCount;
    this.pinImage = pinImage;
    this.pinImageThread = pinImageThread;
    this.pinName = pinName;
    this.pinRemoveIcon = pinRemoveIcon;
    this.pinRootview = pinRootview;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment follows below, once, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.img_thread;
      // The lookup result is assigned to ThreadImageView, so a view of another class at this id
      // fails the assignment with ClassCastException rather than returning null.
      ThreadImageView imgThread = ViewBindings.findChildViewById(rootView, id);
      if (imgThread == null) {
        break missingId;
      }

      id = R.id.pin_border;
      FrameLayout pinBorder = ViewBindings.findChildViewById(rootView, id);
      if (pinBorder == null) {
        break missingId;
      }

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

      id = R.id.pin_remove_icon;
      ImageView pinRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinRemoveIcon == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast and reused. This runs
      // after eight lookups have passed; a root that is not a ConstraintLayout throws
      // ClassCastException before statusIcon is checked.
      ConstraintLayout pinRootview = (ConstraintLayout) rootView;

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // rootView and pinRootview are passed as the same reference.
      return new ItemPinActivityBinding((ConstraintLayout) rootView, imgThread, pinBorder,
          pinCountParent, pinDialogFabCount, pinImage, pinImageThread, pinName, pinRemoveIcon,
          pinRootview, statusIcon);
    }
    // Example: if every view but statusIcon is found, id holds the statusIcon id and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
