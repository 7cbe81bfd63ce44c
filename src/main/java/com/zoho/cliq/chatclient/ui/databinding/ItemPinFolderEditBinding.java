/*
 * Inflates or wraps the pin folder row used in editing, exposing its drag indicator, progress bar
 * and title over a LinearLayout root. inflate creates the root and optionally attaches it. bind
 * then resolves the three children by id and either builds the binding or throws, naming the first
 * missing id.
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
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemPinFolderEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView itemPinFolderDragIndicator;

  @NonNull
  public final ProgressBar itemPinFolderProgressbar;

  @NonNull
  public final FontTextView itemPinFolderTitle;

  private ItemPinFolderEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView itemPinFolderDragIndicator,
      @NonNull ProgressBar itemPinFolderProgressbar, @NonNull FontTextView itemPinFolderTitle) {
    this.rootView = rootView;
    this.itemPinFolderDragIndicator = itemPinFolderDragIndicator;
    this.itemPinFolderProgressbar = itemPinFolderProgressbar;
    this.itemPinFolderTitle = itemPinFolderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinFolderEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinFolderEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the row root rather than the parent; the parent still
    // shapes layout params.
    View root = inflater.inflate(R.layout.item_pin_folder_edit, parent, false);
    // addView on a null parent fails, so a true flag needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinFolderEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookup order decides the error: if the drag indicator and the title are both missing, only
      // item_pin_folder_drag_indicator is reported.
      id = R.id.item_pin_folder_drag_indicator;
      AppCompatImageView itemPinFolderDragIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemPinFolderDragIndicator == null) {
        break missingId;
      }

      id = R.id.item_pin_folder_progressbar;
      ProgressBar itemPinFolderProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (itemPinFolderProgressbar == null) {
        break missingId;
      }

      id = R.id.item_pin_folder_title;
      FontTextView itemPinFolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPinFolderTitle == null) {
        break missingId;
      }

      // All three views were found; the root must be a LinearLayout for this cast to succeed.
      return new ItemPinFolderEditBinding((LinearLayout) rootView, itemPinFolderDragIndicator,
          itemPinFolderProgressbar, itemPinFolderTitle);
    }
    // Built from the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
