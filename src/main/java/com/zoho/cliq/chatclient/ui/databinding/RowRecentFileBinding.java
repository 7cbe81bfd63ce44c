/*
 * Binds the row_recent_file layout: a ConstraintLayout root with an image, its RelativeLayout
 * container, a name, a subtext and a selection icon. Both inflate overloads end in bind, which
 * looks the five children up by id in field order and stops at the first missing one, throwing
 * with that id's resource name. The private constructor is called only once all five are found, so
 * every public field of a returned binding is non-null.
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

public final class RowRecentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImage;

  /**
   * Found by its own id, separately from itemImage; bind does not check that itemImage sits inside
   * it.
   */
  @NonNull
  public final RelativeLayout itemImageView;

  @NonNull
  public final FontTextView itemName;

  @NonNull
  public final ImageView itemSelectedIcon;

  @NonNull
  public final FontTextView itemSubtext;

  private RowRecentFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemImage,
      @NonNull RelativeLayout itemImageView, @NonNull FontTextView itemName,
      @NonNull ImageView itemSelectedIcon, @NonNull FontTextView itemSubtext) {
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
  public static RowRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind receives the inflated root; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.row_recent_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecentFileBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // Each step sets id before its lookup, so after a break id holds the one that was not found.
    // For example, if item_name is absent, id is R.id.item_name and the later two lookups are
    // skipped.
    missingId: {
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

      // The root cast happens only after all five lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new RowRecentFileBinding((ConstraintLayout) rootView, itemImage, itemImageView,
          itemName, itemSelectedIcon, itemSubtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
