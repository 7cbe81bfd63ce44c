/*
 * Holds the two text views of the zchart_bottom_sheet_item layout, a title and a percentage, under
 * a ConstraintLayout root. The inflate overloads create the layout and pass it to bind. bind
 * resolves the percentage view first and then the title, and throws with the resource name of
 * whichever one is absent first.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ZchartBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView zchartBottomSheetItemPercentage;

  @NonNull
  public final FontTextView zchartBottomSheetItemTitle;

  private ZchartBottomSheetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView zchartBottomSheetItemPercentage,
      @NonNull FontTextView zchartBottomSheetItemTitle) {
    this.rootView = rootView;
    this.zchartBottomSheetItemPercentage = zchartBottomSheetItemPercentage;
    this.zchartBottomSheetItemTitle = zchartBottomSheetItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZchartBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZchartBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the inflater can build layout params; any attaching is done below
    // through addView.
    View root = inflater.inflate(R.layout.zchart_bottom_sheet_item, parent, false);
    // When this is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZchartBottomSheetItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one, so a break leaves the missing
    // id for the message.
    missingId: {
      id = R.id.zchart_bottom_sheet_item_percentage;
      FontTextView zchartBottomSheetItemPercentage = ViewBindings.findChildViewById(rootView, id);
      if (zchartBottomSheetItemPercentage == null) {
        break missingId;
      }

      id = R.id.zchart_bottom_sheet_item_title;
      FontTextView zchartBottomSheetItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (zchartBottomSheetItemTitle == null) {
        break missingId;
      }

      // The unchecked cast assumes a ConstraintLayout root; any other root type raises
      // ClassCastException rather than the missing-view exception.
      return new ZchartBottomSheetItemBinding((ConstraintLayout) rootView,
          zchartBottomSheetItemPercentage, zchartBottomSheetItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
