/*
 * Binds the cliq_dialog_item_pins layout to ten typed fields: nine views found by id below a
 * ConstraintLayout root, plus the root itself, exposed again as dialogRootView. inflate creates
 * and optionally attaches the view tree, then bind resolves each id in a fixed order. Any absent
 * id aborts with an exception naming it, so a returned instance has every field non-null.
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

public final class CliqDialogItemPinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView dialogPinCount;

  @NonNull
  public final RelativeLayout dialogPinCountParent;

  @NonNull
  public final ImageView dialogPinImage;

  @NonNull
  public final ImageView dialogPinImageThread;

  @NonNull
  public final FontTextView dialogPinName;

  @NonNull
  public final ImageView dialogPinRemoveIcon;

  /**
   * The same object as rootView and getRoot(). It is taken from the root by cast, not found by id.
   */
  @NonNull
  public final ConstraintLayout dialogRootView;

  @NonNull
  public final ThreadImageView imgThread;

  @NonNull
  public final FrameLayout pinBorder;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Private, so the only source of instances is bind, which supplies all ten views after every
   * lookup has passed.
   */
  private CliqDialogItemPinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView dialogPinCount, @NonNull RelativeLayout dialogPinCountParent,
      @NonNull ImageView dialogPinImage, @NonNull ImageView dialogPinImageThread,
      @NonNull FontTextView dialogPinName, @NonNull ImageView dialogPinRemoveIcon,
      @NonNull ConstraintLayout dialogRootView, @NonNull ThreadImageView imgThread,
      @NonNull FrameLayout pinBorder, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.dialogPinCount = dialogPinCount;
    this.dialogPinCountParent = dialogPinCountParent;
    this.dialogPinImage = dialogPinImage;
    this.dialogPinImageThread = dialogPinImageThread;
    this.dialogPinName = dialogPinName;
    this.dialogPinRemoveIcon = dialogPinRemoveIcon;
    this.dialogRootView = dialogRootView;
    this.imgThread = imgThread;
    this.pinBorder = pinBorder;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqDialogItemPinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params and is always told not to attach, so root is
   * the inflated ConstraintLayout. A true attachToParent needs a non-null parent, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static CliqDialogItemPinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_dialog_item_pins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogItemPinsBinding bind(@NonNull View rootView) {
    // Holds the most recently requested id, so when a lookup fails it identifies the missing view.
    int id;
    // A null from any lookup breaks out of this block. Only a break can reach the code after it,
    // because the block ends in a return.
    missingId: {
      id = R.id.dialog_pin_count;
      FontTextView dialogPinCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinCount == null) {
        break missingId;
      }

      id = R.id.dialog_pin_count_parent;
      RelativeLayout dialogPinCountParent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinCountParent == null) {
        break missingId;
      }

      id = R.id.dialog_pin_image;
      ImageView dialogPinImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinImage == null) {
        break missingId;
      }

      id = R.id.dialog_pin_image_thread;
      ImageView dialogPinImageThread = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinImageThread == null) {
        break missingId;
      }

      id = R.id.dialog_pin_name;
      FontTextView dialogPinName = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinName == null) {
        break missingId;
      }

      id = R.id.dialog_pin_remove_icon;
      ImageView dialogPinRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinRemoveIcon == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so it can never trigger the missing-id
      // path. A root of another type throws ClassCastException here, but only if the first six
      // lookups have already passed; otherwise the missing-id exception wins.
      ConstraintLayout dialogRootView = (ConstraintLayout) rootView;

      // Reassigns id after the cast. Until here it still held dialog_pin_remove_icon, which does
      // no harm because no break sits between the two.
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

      // Last check. If only statusIcon were absent, every earlier lookup and the cast would
      // succeed, and the message would end with id/statusIcon.
      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The root is cast again for rootView; this and dialogRootView are the same object.
      return new CliqDialogItemPinsBinding((ConstraintLayout) rootView, dialogPinCount,
          dialogPinCountParent, dialogPinImage, dialogPinImageThread, dialogPinName,
          dialogPinRemoveIcon, dialogRootView, imgThread, pinBorder, statusIcon);
    }
    // Converts the failing id into its full resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
