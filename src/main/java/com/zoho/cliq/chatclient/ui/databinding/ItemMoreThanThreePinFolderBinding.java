/*
 * Inflates or wraps a pin folder card layout and keeps typed references to its ConstraintLayout
 * root and seventeen public views: six collage images, four border frames, a folder frame, a count
 * container, two count texts, a name and a remove icon, plus the root again under its own name.
 * The inflate overloads inflate without attaching, optionally add the root to the parent, and hand
 * it to bind. bind resolves sixteen children by id in a fixed order and throws, naming the first
 * missing one; the seventeenth field is the root itself rather than a lookup.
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

public final class ItemMoreThanThreePinFolderBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collage4ImageLeftmost;

  @NonNull
  public final ImageView collage4ImageRightmost;

  @NonNull
  public final ImageView collage4ImageThreadLeft;

  @NonNull
  public final ImageView collage4ImageThreadRight;

  @NonNull
  public final ImageView collage4ImageThreadTop;

  @NonNull
  public final ImageView collage4ImageTopmost;

  @NonNull
  public final FrameLayout moreThanThreePinFolderFrame;

  /**
   * Holds the same object as rootView, giving public access to the root under a second name.
   */
  @NonNull
  public final ConstraintLayout moreThanThreePinRootView;

  @NonNull
  public final RelativeLayout pinCountParent;

  @NonNull
  public final FontTextView pinDialogFabCount;

  @NonNull
  public final FontTextView pinFolderPinCount;

  @NonNull
  public final FrameLayout pinMoreThanThreeBorderBottom;

  @NonNull
  public final FrameLayout pinMoreThanThreeBorderLeft;

  @NonNull
  public final FrameLayout pinMoreThanThreeBorderRight;

  @NonNull
  public final FrameLayout pinMoreThanThreeBorderTop;

  @NonNull
  public final FontTextView pinName;

  @NonNull
  public final ImageView pinRemoveIcon;

  /**
   * Arguments arrive in the same order as the lookups in bind; swapping two arguments of the same
   * type, such as two ImageViews, would still compile, so this order must stay in step with the
   * call at the end of bind.
   */
  private ItemMoreThanThreePinFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collage4ImageLeftmost, @NonNull ImageView collage4ImageRightmost,
      @NonNull ImageView collage4ImageThreadLeft, @NonNull ImageView collage4ImageThreadRight,
      @NonNull ImageView collage4ImageThreadTop, @NonNull ImageView collage4ImageTopmost,
      @NonNull FrameLayout moreThanThreePinFolderFrame,
      @NonNull ConstraintLayout moreThanThreePinRootView, @NonNull RelativeLayout pinCountParent,
      @NonNull FontTextView pinDialogFabCount, @NonNull FontTextView pinFolderPinCount,
      @NonNull FrameLayout pinMoreThanThreeBorderBottom,
      @NonNull FrameLayout pinMoreThanThreeBorderLeft,
      @NonNull FrameLayout pinMoreThanThreeBorderRight,
      @NonNull FrameLayout pinMoreThanThreeBorderTop, @NonNull FontTextView pinName,
      @NonNull ImageView pinRemoveIcon) {
    this.rootView = rootView;
    this.collage4ImageLeftmost = collage4ImageLeftmost;
    this.collage4ImageRightmost = collage4ImageRightmost;
    this.collage4ImageThreadLeft = collage4ImageThreadLeft;
    this.collage4ImageThreadRight = collage4ImageThreadRight;
    this.collage4ImageThreadTop = collage4ImageThreadTop;
    this.collage4ImageTopmost = collage4ImageTopmost;
    this.moreThanThreePinFolderFrame = moreThanThreePinFolderFrame;
    this.moreThanThreePinRootView = moreThanThreePinRootView;
    this.pinCountParent = pinCountParent;
    this.pinDialogFabCount = pinDialogFabCount;
    this.pinFolderPinCount = pinFolderPinCount;
    this.pinMoreThanThreeBorderBottom = pinMoreThanThreeBorderBottom;
    this.pinMoreThanThreeBorderLeft = pinMoreThanThreeBorderLeft;
    this.pinMoreThanThreeBorderRight = pinMoreThanThreeBorderRight;
    this.pinMoreThanThreeBorderTop = pinMoreThanThreeBorderTop;
    this.pinName = pinName;
    this.pinRemoveIcon = pinRemoveIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, which is what callers add to a window or parent when
    // inflate was called without attaching.
    return rootView;
  }

  @NonNull
  public static ItemMoreThanThreePinFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflater builds no LayoutParams for the root and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreThanThreePinFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams; with attachToRoot false the
    // inflater returns the layout root itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.item_more_than_three_pin_folder, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreThanThreePinFolderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Sixteen lookups run in alphabetical id order, each a search below rootView, and a break
    // leaves id on the failed one and skips the return. If pin_name is absent, id equals
    // R.id.pin_name at the break, the message names pin_name, and pin_remove_icon is never checked
    // even if it is missing too.
    missingId: {
      id = R.id.collage_4_image_leftmost;
      ImageView collage4ImageLeftmost = ViewBindings.findChildViewById(rootView, id);
      if (collage4ImageLeftmost == null) {
        break missingId;
      }

      id = R.id.collage_4_image_rightmost;
      ImageView collage4ImageRightmost = ViewBindings.findChildViewById(rootView, id);
      if (collage4ImageRightmost == null) {
        break missingId;
      }

      id = R.id.collage_4_image_thread_left;
      ImageView collage4ImageThreadLeft = ViewBindings.findChildViewById(rootView, id);
      if (collage4ImageThreadLeft == null) {
        break missingId;
      }

      id = R.id.collage_4_image_thread_right;
      ImageView collage4ImageThreadRight = ViewBindings.findChildViewById(rootView, id);
      if (collage4ImageThreadRight == null) {
        break missingId;
      }

      id = R.id.collage_4_image_thread_top;
      ImageView collage4ImageThreadTop = ViewBindings.findChildViewById(rootView, id);
      if (collage4ImageThreadTop == null) {
        break missingId;
      }

      id = R.id.collage_4_image_topmost;
      ImageView collage4ImageTopmost = ViewBindings.findChildViewById(rootView, id);
      if (collage4ImageTopmost == null) {
        break missingId;
      }

      id = R.id.more_than_three_pin_folder_frame;
      FrameLayout moreThanThreePinFolderFrame = ViewBindings.findChildViewById(rootView, id);
      if (moreThanThreePinFolderFrame == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so id is not updated; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      ConstraintLayout moreThanThreePinRootView = (ConstraintLayout) rootView;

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

      id = R.id.pin_folder_pin_count;
      FontTextView pinFolderPinCount = ViewBindings.findChildViewById(rootView, id);
      if (pinFolderPinCount == null) {
        break missingId;
      }

      // All four border frames are required, so bind throws for a layout that drops any side.
      id = R.id.pin_more_than_three_border_bottom;
      FrameLayout pinMoreThanThreeBorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (pinMoreThanThreeBorderBottom == null) {
        break missingId;
      }

      id = R.id.pin_more_than_three_border_left;
      FrameLayout pinMoreThanThreeBorderLeft = ViewBindings.findChildViewById(rootView, id);
      if (pinMoreThanThreeBorderLeft == null) {
        break missingId;
      }

      id = R.id.pin_more_than_three_border_right;
      FrameLayout pinMoreThanThreeBorderRight = ViewBindings.findChildViewById(rootView, id);
      if (pinMoreThanThreeBorderRight == null) {
        break missingId;
      }

      id = R.id.pin_more_than_three_border_top;
      FrameLayout pinMoreThanThreeBorderTop = ViewBindings.findChildViewById(rootView, id);
      if (pinMoreThanThreeBorderTop == null) {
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

      // Every lookup succeeded; this second cast of rootView yields the object already stored as
      // moreThanThreePinRootView, so the private root and that field point at one view.
      return new ItemMoreThanThreePinFolderBinding((ConstraintLayout) rootView,
          collage4ImageLeftmost, collage4ImageRightmost, collage4ImageThreadLeft, collage4ImageThreadRight, collage4ImageThreadTop, collage4ImageTopmost, moreThanThreePinFolderFrame, moreThanThreePinRootView, pinCountParent, pinDialogFabCount, pinFolderPinCount, pinMoreThanThreeBorderBottom, pinMoreThanThreeBorderLeft, pinMoreThanThreeBorderRight, pinMoreThanThreeBorderTop, pinName, pinRemoveIcon);
    }
    // getResourceName yields the id's full package:type/entry name, so the NullPointerException
    // message identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
