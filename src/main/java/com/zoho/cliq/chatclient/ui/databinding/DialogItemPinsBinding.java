/*
 * Wraps the layout of one pinned-item row: a name, a count inside its own RelativeLayout, image
 * and thread-image views, a remove icon, a border frame and a status icon. Instances come only
 * from bind, reached directly or through the inflate methods. bind checks nine child IDs in a
 * fixed order and throws on the first one missing. The root is stored twice, as rootView and as
 * dialogRootView, and both refer to the same ConstraintLayout object.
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

public final class DialogItemPinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's FontTextView, so the layout must declare that class, or a subclass, for
   * dialog_pin_count. Otherwise the assignment from findChildViewById throws ClassCastException
   * instead of the missing-view error.
   */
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
   * Same object as rootView, but exposed as a public field, while rootView is reachable only
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout dialogRootView;

  /**
   * Must be a ThreadImageView in the layout. A plain ImageView under img_thread would make the
   * typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ThreadImageView imgThread;

  @NonNull
  public final FrameLayout pinBorder;

  @NonNull
  public final ImageView statusIcon;

  private DialogItemPinsBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogItemPinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the parent only supplies layout params. addView then
   * attaches when requested, so the binding always wraps the inflated row rather than the parent.
   */
  @NonNull
  public static DialogItemPinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_item_pins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemPinsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id set to the failed ID. The code after the block turns
    // that ID into the exception message.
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

      // The root is reused here rather than searched for, because findChildViewById looks only
      // below the view it is given. A root that is not a ConstraintLayout therefore throws
      // ClassCastException here rather than the missing-view NullPointerException.
      ConstraintLayout dialogRootView = (ConstraintLayout) rootView;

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

      // This ID is camelCase, so a missing status icon is reported under a name of the form
      // package:id/statusIcon.
      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      return new DialogItemPinsBinding((ConstraintLayout) rootView, dialogPinCount,
          dialogPinCountParent, dialogPinImage, dialogPinImageThread, dialogPinName,
          dialogPinRemoveIcon, dialogRootView, imgThread, pinBorder, statusIcon);
    }
    // Reached only through a break, so id always holds the ID of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
