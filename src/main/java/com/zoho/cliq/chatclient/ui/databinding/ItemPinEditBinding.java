/*
 * Inflates or wraps the editable pin row layout and holds its six child views as final fields
 * beside the LinearLayout root. Both inflate overloads funnel into bind, which resolves every
 * child by id in declaration order. On success the private constructor stores them; at the first
 * missing one the labeled block is left and a NullPointerException names that id. Each call builds
 * a fresh binding that holds no other state.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemPinEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox itemPinCheckbox;

  @NonNull
  public final AppCompatImageView itemPinDragIndicator;

  @NonNull
  public final AppCompatImageView itemPinImage;

  @NonNull
  public final ProgressBar itemPinProgressbar;

  @NonNull
  public final AppCompatImageView itemPinRemove;

  @NonNull
  public final FontTextView itemPinTitle;

  private ItemPinEditBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox itemPinCheckbox,
      @NonNull AppCompatImageView itemPinDragIndicator, @NonNull AppCompatImageView itemPinImage,
      @NonNull ProgressBar itemPinProgressbar, @NonNull AppCompatImageView itemPinRemove,
      @NonNull FontTextView itemPinTitle) {
    this.rootView = rootView;
    this.itemPinCheckbox = itemPinCheckbox;
    this.itemPinDragIndicator = itemPinDragIndicator;
    this.itemPinImage = itemPinImage;
    this.itemPinProgressbar = itemPinProgressbar;
    this.itemPinRemove = itemPinRemove;
    this.itemPinTitle = itemPinTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no inherited layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the row root itself, which bind casts; the parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.item_pin_edit, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Order matters for the message: if both item_pin_checkbox and item_pin_title are absent,
      // only item_pin_checkbox is reported.
      id = R.id.item_pin_checkbox;
      CustomCheckBox itemPinCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemPinCheckbox == null) {
        break missingId;
      }

      id = R.id.item_pin_drag_indicator;
      AppCompatImageView itemPinDragIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemPinDragIndicator == null) {
        break missingId;
      }

      id = R.id.item_pin_image;
      AppCompatImageView itemPinImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPinImage == null) {
        break missingId;
      }

      id = R.id.item_pin_progressbar;
      ProgressBar itemPinProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (itemPinProgressbar == null) {
        break missingId;
      }

      id = R.id.item_pin_remove;
      AppCompatImageView itemPinRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemPinRemove == null) {
        break missingId;
      }

      id = R.id.item_pin_title;
      FontTextView itemPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPinTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that is not a LinearLayout fails the
      // cast here.
      return new ItemPinEditBinding((LinearLayout) rootView, itemPinCheckbox, itemPinDragIndicator,
          itemPinImage, itemPinProgressbar, itemPinRemove, itemPinTitle);
    }
    // id holds whichever lookup broke out, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
