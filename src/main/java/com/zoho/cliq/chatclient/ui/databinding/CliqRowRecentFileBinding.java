/*
 * Gives typed access to the views of the cliq_row_recent_file layout, whose root is a
 * ConstraintLayout. inflate builds the tree unattached, adds it to the parent if asked, and passes
 * the root to bind. bind checks five descendants in a fixed order and throws a
 * NullPointerException naming the first missing ID, so a returned binding always has every field
 * set.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqRowRecentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImage;

  /**
   * A RelativeLayout that is looked up separately from itemImage; the lookup does not require
   * itemImage to sit inside it.
   */
  @NonNull
  public final RelativeLayout itemImageView;

  @NonNull
  public final FontTextView itemName;

  @NonNull
  public final ImageView itemSelectedIcon;

  @NonNull
  public final FontTextView itemSubtext;

  /**
   * Private; reached only through bind after all five lookups have succeeded.
   */
  private CliqRowRecentFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImage, @NonNull RelativeLayout itemImageView,
      @NonNull FontTextView itemName, @NonNull ImageView itemSelectedIcon,
      @NonNull FontTextView itemSubtext) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemImageView = itemImageView;
    this.itemName = itemName;
    this.itemSelectedIcon = itemSelectedIcon;
    this.itemSubtext = itemSubtext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqRowRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqRowRecentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as this layout's root, which bind
    // then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.cliq_row_recent_file, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqRowRecentFileBinding bind(@NonNull View rootView) {
    // Tracks the ID being tried so the error after the labelled block can name it.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent, only the first one here
      // is reported.
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_view;
      RelativeLayout itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.item_name;
      FontTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_selected_icon;
      ImageView itemSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectedIcon == null) {
        break missingId;
      }

      id = R.id.item_subtext;
      FontTextView itemSubtext = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtext == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top view is a ConstraintLayout; otherwise a
      // ClassCastException is thrown after all lookups have passed.
      return new CliqRowRecentFileBinding((ConstraintLayout) rootView, itemImage, itemImageView,
          itemName, itemSelectedIcon, itemSubtext);
    }
    // Reached only by a break, with id holding the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
