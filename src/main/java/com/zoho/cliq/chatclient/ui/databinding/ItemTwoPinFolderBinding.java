/*
 * Gives typed access to the views of the item_two_pin_folder layout. The inflate methods build the
 * view tree and pass its root to bind, which can also be called on a tree inflated elsewhere. bind
 * looks up eleven child views by id in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name. An instance therefore exists only when every lookup
 * succeeded. All references are final and set once, in the private constructor.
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

public final class ItemTwoPinFolderBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot(). bind casts it to ConstraintLayout, so a root of
   * any other type fails with ClassCastException instead of the missing-view error.
   */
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

  @NonNull
  public final ConstraintLayout twoPinRootView;

  /**
   * Called only from bind, once every lookup has succeeded, so no argument is null.
   */
  private ItemTwoPinFolderBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Inflates with no parent and no attaching, so no container is used to derive the root's layout
   * params.
   */
  @NonNull
  public static ItemTwoPinFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwoPinFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step because inflate with attachToRoot true returns the
    // parent, not the new root, and bind needs the root. Passing parent still lets its layout
    // params be built.
    View root = inflater.inflate(R.layout.item_two_pin_folder, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwoPinFolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // The block ends in a return, so the lines after it run only when a lookup has broken out.
    missingId: {
      id = R.id.collage_2_image_leftmost;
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

      // Order decides which view is reported. If both pin_name and pin_remove_icon are absent, six
      // lookups pass, this one breaks with id set to R.id.pin_name, and pin_remove_icon is never
      // checked.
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

      // Taken from the root itself rather than looked up, so twoPinRootView, rootView and
      // getRoot() all refer to one object.
      ConstraintLayout twoPinRootView = (ConstraintLayout) rootView;

      return new ItemTwoPinFolderBinding((ConstraintLayout) rootView, collage2ImageLeftmost,
          collage2ImageRightmost, collage2ImageThreadLeft, collage2ImageThreadRight,
          pinCountParent, pinDialogFabCount, pinName, pinRemoveIcon, pinTwoBorderLeft,
          pinTwoBorderRight, twoPinFolderFrame, twoPinRootView);
    }
    // getResourceName yields the full package:type/entry name, giving a readable message instead
    // of a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
