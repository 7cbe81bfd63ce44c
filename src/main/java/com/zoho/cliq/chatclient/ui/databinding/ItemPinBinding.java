/*
 * Inflates or wraps the pin item layout and exposes its views as final fields, so callers reach
 * them without their own id lookups. Both inflate overloads end in bind, which resolves each
 * required child by id in a fixed order. It then either builds the binding through the private
 * constructor or throws, naming the first id it could not find. The layout's root doubles as
 * pinRootview, so that field and getRoot return the same ConstraintLayout.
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

public final class ItemPinBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind always passes the same object here as it does for pinRootview.
   */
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
   * Not looked up by id: bind fills it with the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout pinRootview;

  @NonNull
  public final ImageView statusIcon;

  private ItemPinBinding(@NonNull ConstraintLayout rootView, @NonNull ThreadImageView imgThread,
      @NonNull FrameLayout pinBorder, @NonNull RelativeLayout pinCountParent,
      @NonNull FontTextView pinDialogFabCount, @NonNull ImageView pinImage,
      @NonNull ImageView pinImageThread, @NonNull FontTextView pinName,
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
  public static ItemPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached; the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, because with true the inflater returns
    // the parent rather than the layout's root, and bind needs the root. The parent is still used
    // to build the root's layout params.
    View root = inflater.inflate(R.layout.item_pin, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one, such as
      // img_thread, is reported.
      id = R.id.img_thread;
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

      // The root is cast rather than searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here, before statusIcon is checked.
      ConstraintLayout pinRootview = (ConstraintLayout) rootView;

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      return new ItemPinBinding((ConstraintLayout) rootView, imgThread, pinBorder, pinCountParent,
          pinDialogFabCount, pinImage, pinImageThread, pinName, pinRemoveIcon, pinRootview,
          statusIcon);
    }
    // Reached only by a break, so id still holds the failing lookup; getResourceName turns it into
    // the package:type/entry form, e.g. ending in id/pin_name when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
