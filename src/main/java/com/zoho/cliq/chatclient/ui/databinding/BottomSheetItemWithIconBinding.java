/*
 * Binds bottom_sheet_item_with_icon, a ConstraintLayout root with an ImageView and a FontTextView.
 * inflate creates the tree, and bind resolves both children. bind either returns a binding whose
 * fields are all non-null or throws NullPointerException with the missing child's resource name.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class BottomSheetItemWithIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtmIcon;

  @NonNull
  public final FontTextView tvBtmTitle;

  private BottomSheetItemWithIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtmIcon, @NonNull FontTextView tvBtmTitle) {
    this.rootView = rootView;
    this.ivBtmIcon = ivBtmIcon;
    this.tvBtmTitle = tvBtmTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetItemWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetItemWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the ConstraintLayout root as the return value for bind; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_item_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetItemWithIconBinding bind(@NonNull View rootView) {
    int id;
    // iv_btm_icon is checked before tv_btm_title, so a tree missing both reports iv_btm_icon.
    missingId: {
      id = R.id.iv_btm_icon;
      ImageView ivBtmIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBtmIcon == null) {
        break missingId;
      }

      id = R.id.tv_btm_title;
      FontTextView tvBtmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBtmTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new BottomSheetItemWithIconBinding((ConstraintLayout) rootView, ivBtmIcon, tvBtmTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
