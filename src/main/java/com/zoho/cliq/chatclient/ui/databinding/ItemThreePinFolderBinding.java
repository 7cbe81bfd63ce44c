/*
 * Wraps the item_three_pin_folder layout in a holder with fifteen final view fields: six collage
 * ImageViews, three border FrameLayouts, the outer folder frame, a count container with its count
 * text, the name text, a remove icon, and the ConstraintLayout root under a second name. inflate
 * creates the layout and passes its root to bind. bind looks up the fourteen children in a fixed
 * order and builds the holder only if each one is found. Otherwise it throws a
 * NullPointerException with the resource name of the first one missing.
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

public final class ItemThreePinFolderBinding implements ViewBinding {
  /**
   * The root ConstraintLayout; threePinRootView holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collage3ImageLeftmost;

  @NonNull
  public final ImageView collage3ImageRightmost;

  @NonNull
  public final ImageView collage3ImageThreadLeft;

  @NonNull
  public final ImageView collage3ImageThreadRight;

  @NonNull
  public final ImageView collage3ImageThreadTop;

  @NonNull
  public final ImageView collage3ImageTopmost;

  @NonNull
  public final RelativeLayout pinCountParent;

  @NonNull
  public final FontTextView pinDialogFabCount;

  @NonNull
  public final FontTextView pinName;

  @NonNull
  public final ImageView pinRemoveIcon;

  @NonNull
  public final FrameLayout pinThreeBorderLeft;

  @NonNull
  public final FrameLayout pinThreeBorderRight;

  @NonNull
  public final FrameLayout pinThreeBorderTop;

  @NonNull
  public final FrameLayout threePinFolderFrame;

  /**
   * Not looked up by ID: bind assigns the root itself, so this field and getRoot() return the same
   * instance.
   */
  @NonNull
  public final ConstraintLayout threePinRootView;

  /**
   * Private; its only caller is bind, after every lookup succeeded, so no field set here is ever
   * null.
   */
  private ItemThreePinFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collage3ImageLeftmost, @NonNull ImageView collage3ImageRightmost,
      @NonNull ImageView collage3ImageThreadLeft, @NonNull ImageView collage3ImageThreadRight,
      @NonNull ImageView collage3ImageThreadTop, @NonNull ImageView collage3ImageTopmost,
      @NonNull RelativeLayout pinCountParent, @NonNull FontTextView pinDialogFabCount,
      @NonNull FontTextView pinName, @NonNull ImageView pinRemoveIcon,
      @NonNull FrameLayout pinThreeBorderLeft, @NonNull FrameLayout pinThreeBorderRight,
      @NonNull FrameLayout pinThreeBorderTop, @NonNull FrameLayout threePinFolderFrame,
      @NonNull ConstraintLayout threePinRootView) {
    this.rootView = rootView;
    this.collage3ImageLeftmost = collage3ImageLeftmost;
    this.collage3ImageRightmost = collage3ImageRightmost;
    this.collage3ImageThreadLeft = collage3ImageThreadLeft;
    this.collage3ImageThreadRight = collage3ImageThreadRight;
    this.collage3ImageThreadTop = collage3ImageThreadTop;
    this.collage3ImageTopmost = collage3ImageTopmost;
    this.pinCountParent = pinCountParent;
    this.pinDialogFabCount = pinDialogFabCount;
    this.pinName = pinName;
    this.pinRemoveIcon = pinRemoveIcon;
    this.pinThreeBorderLeft = pinThreeBorderLeft;
    this.pinThreeBorderRight = pinThreeBorderRight;
    this.pinThreeBorderTop = pinThreeBorderTop;
    this.threePinFolderFrame = threePinFolderFrame;
    this.threePinRootView = threePinRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThreePinFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout parameters from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThreePinFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, because the inflater would otherwise
    // return the parent rather than the layout root; the root is added by hand below instead.
    View root = inflater.inflate(R.layout.item_three_pin_folder, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThreePinFolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The first failing lookup wins: with both collage_3_image_topmost and pin_name missing, the
      // message names collage_3_image_topmost, and pin_name is never checked.
      id = R.id.collage_3_image_leftmost;
      ImageView collage3ImageLeftmost = ViewBindings.findChildViewById(rootView, id);
      if (collage3ImageLeftmost == null) {
        break missingId;
      }

      id = R.id.collage_3_image_rightmost;
      ImageView collage3ImageRightmost = ViewBindings.findChildViewById(rootView, id);
      if (collage3ImageRightmost == null) {
        break missingId;
      }

      id = R.id.collage_3_image_thread_left;
      ImageView collage3ImageThreadLeft = ViewBindings.findChildViewById(rootView, id);
      if (collage3ImageThreadLeft == null) {
        break missingId;
      }

      id = R.id.collage_3_image_thread_right;
      ImageView collage3ImageThreadRight = ViewBindings.findChildViewById(rootView, id);
      if (collage3ImageThreadRight == null) {
        break missingId;
      }

      id = R.id.collage_3_image_thread_top;
      ImageView collage3ImageThreadTop = ViewBindings.findChildViewById(rootView, id);
      if (collage3ImageThreadTop == null) {
        break missingId;
      }

      id = R.id.collage_3_image_topmost;
      ImageView collage3ImageTopmost = ViewBindings.findChildViewById(rootView, id);
      if (collage3ImageTopmost == null) {
        break missingId;
      }

      // Lookups test presence, and the assignment tests type: a view under pin_count_parent that
      // is not a RelativeLayout fails with ClassCastException here, not with the missing-view
      // message.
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

      id = R.id.pin_three_border_left;
      FrameLayout pinThreeBorderLeft = ViewBindings.findChildViewById(rootView, id);
      if (pinThreeBorderLeft == null) {
        break missingId;
      }

      id = R.id.pin_three_border_right;
      FrameLayout pinThreeBorderRight = ViewBindings.findChildViewById(rootView, id);
      if (pinThreeBorderRight == null) {
        break missingId;
      }

      id = R.id.pin_three_border_top;
      FrameLayout pinThreeBorderTop = ViewBindings.findChildViewById(rootView, id);
      if (pinThreeBorderTop == null) {
        break missingId;
      }

      id = R.id.three_pin_folder_frame;
      FrameLayout threePinFolderFrame = ViewBindings.findChildViewById(rootView, id);
      if (threePinFolderFrame == null) {
        break missingId;
      }

      // The root is taken as threePinRootView without a search, so it cannot cause the
      // missing-view error, but a root of another type throws ClassCastException here.
      ConstraintLayout threePinRootView = (ConstraintLayout) rootView;

      // Sixteen arguments in constructor order; the root appears twice, as rootView and as
      // threePinRootView.
      return new ItemThreePinFolderBinding((ConstraintLayout) rootView, collage3ImageLeftmost,
          collage3ImageRightmost, collage3ImageThreadLeft, collage3ImageThreadRight,
          collage3ImageThreadTop, collage3ImageTopmost, pinCountParent, pinDialogFabCount, pinName,
          pinRemoveIcon, pinThreeBorderLeft, pinThreeBorderRight, pinThreeBorderTop,
          threePinFolderFrame, threePinRootView);
    }
    // id still holds the ID of the failed lookup, for example R.id.three_pin_folder_frame if only
    // that frame is absent, and getResourceName converts it to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
