/*
 * Wraps the cliq_item_two_pin_folder layout, a ConstraintLayout with four collage images, three
 * frames, a count container, two font text views and a remove icon. Both inflate overloads hand
 * the inflated root to bind. bind finds the eleven children below it in field order and passes
 * them, plus the root, to the private constructor. getRoot and the twoPinRootView field return the
 * same ConstraintLayout.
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

public final class CliqItemTwoPinFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collage2ImageLeftmost;

  @NonNull
  public final ImageView collage2ImageRightmost;

  @NonNull
  public final ImageView collage2ImageThreadLeft;

  @NonNull
  public final ImageView collage2ImageThreadRight;

  @NonNull
  public final RelativeLayout pinCountParent;

  @NonNull
  public final FontTextView pinDialogFabCount;

  @NonNull
  public final FontTextView pinName;

  @NonNull
  public final ImageView pinRemoveIcon;

  @NonNull
  public final FrameLayout pinTwoBorderLeft;

  @NonNull
  public final FrameLayout pinTwoBorderRight;

  @NonNull
  public final FrameLayout twoPinFolderFrame;

  /**
   * bind assigns this the root view itself, not a looked-up child, so it always equals what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout twoPinRootView;

  /**
   * Parameters arrive in the order bind lists them. Adjacent ones share types (four ImageViews,
   * then two FontTextViews, then three FrameLayouts), so reordering them would compile but store
   * the wrong views.
   */
  private CliqItemTwoPinFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collage2ImageLeftmost, @NonNull ImageView collage2ImageRightmost,
      @NonNull ImageView collage2ImageThreadLeft, @NonNull ImageView collage2ImageThreadRight,
      @NonNull RelativeLayout pinCountParent, @NonNull FontTextView pinDialogFabCount,
      @NonNull FontTextView pinName, @NonNull ImageView pinRemoveIcon,
      @NonNull FrameLayout pinTwoBorderLeft, @NonNull FrameLayout pinTwoBorderRight,
      @NonNull FrameLayout twoPinFolderFrame, @NonNull ConstraintLayout twoPinRootView) {
    this.rootView = rootView;
    this.collage2ImageLeftmost = collage2ImageLeftmost;
    this.collage2ImageRightmost = collage2ImageRightmost;
    this.collage2ImageThreadLeft = collage2ImageThreadLeft;
    this.collage2ImageThreadRight = collage2ImageThreadRight;
    this.pinCountParent = pinCountParent;
    this.pinDialogFabCount = pinDialogFabCount;
    this.pinName = pinName;
    this.pinRemoveIcon = pinRemoveIcon;
    this.pinTwoBorderLeft = pinTwoBorderLeft;
    this.pinTwoBorderRight = pinTwoBorderRight;
    this.twoPinFolderFrame = twoPinFolderFrame;
    this.twoPinRootView = twoPinRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemTwoPinFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root keeps no container LayoutParams and
    // is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemTwoPinFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root instead of the
    // parent; attaching, if asked for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_item_two_pin_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemTwoPinFolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.collage_2_image_leftmost;
      // The search covers views below rootView's children, not rootView itself, and a rootView
      // that is not a ViewGroup yields null here and ends bind.
      ImageView collage2ImageLeftmost = ViewBindings.findChildViewById(rootView, id);
      if (collage2ImageLeftmost == null) {
        break missingId;
      }

      id = R.id.collage_2_image_rightmost;
      ImageView collage2ImageRightmost = ViewBindings.findChildViewById(rootView, id);
      if (collage2ImageRightmost == null) {
        break missingId;
      }

      id = R.id.collage_2_image_thread_left;
      ImageView collage2ImageThreadLeft = ViewBindings.findChildViewById(rootView, id);
      if (collage2ImageThreadLeft == null) {
        break missingId;
      }

      id = R.id.collage_2_image_thread_right;
      ImageView collage2ImageThreadRight = ViewBindings.findChildViewById(rootView, id);
      if (collage2ImageThreadRight == null) {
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

      id = R.id.pin_two_border_left;
      FrameLayout pinTwoBorderLeft = ViewBindings.findChildViewById(rootView, id);
      if (pinTwoBorderLeft == null) {
        break missingId;
      }

      id = R.id.pin_two_border_right;
      FrameLayout pinTwoBorderRight = ViewBindings.findChildViewById(rootView, id);
      if (pinTwoBorderRight == null) {
        break missingId;
      }

      id = R.id.two_pin_folder_frame;
      FrameLayout twoPinFolderFrame = ViewBindings.findChildViewById(rootView, id);
      if (twoPinFolderFrame == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so the constructor gets the same object as
      // both rootView and twoPinRootView.
      ConstraintLayout twoPinRootView = (ConstraintLayout) rootView;

      return new CliqItemTwoPinFolderBinding((ConstraintLayout) rootView, collage2ImageLeftmost,
          collage2ImageRightmost, collage2ImageThreadLeft, collage2ImageThreadRight,
          pinCountParent, pinDialogFabCount, pinName, pinRemoveIcon, pinTwoBorderLeft,
          pinTwoBorderRight, twoPinFolderFrame, twoPinRootView);
    }
    // Example: if collage_2_image_leftmost is missing, the block breaks at the first check and the
    // message names that view, even if others are missing too; no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
