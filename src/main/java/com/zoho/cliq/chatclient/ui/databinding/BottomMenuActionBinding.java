/*
 * Binds bottom_menu_action: a FrameLayout root containing a CardView, an inner FrameLayout, an
 * ImageView and a FontTextView. Both inflate overloads lead into bind. bind checks the four child
 * IDs in turn and constructs the binding only after all four are found; otherwise it throws
 * NullPointerException carrying the missing ID's name. The fields are final and set once, so a
 * binding stays tied to the one view tree it was created from.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class BottomMenuActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvContainer;

  /**
   * Same type as the root, but a separate child found by ID, not the root itself.
   */
  @NonNull
  public final FrameLayout flIconContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FontTextView tvTitle;

  private BottomMenuActionBinding(@NonNull FrameLayout rootView, @NonNull CardView cvContainer,
      @NonNull FrameLayout flIconContainer, @NonNull ImageView ivIcon,
      @NonNull FontTextView tvTitle) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.flIconContainer = flIconContainer;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMenuActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the root FrameLayout for bind instead of the parent; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_menu_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuActionBinding bind(@NonNull View rootView) {
    int id;
    // Checks run as cv_container, fl_icon_container, iv_icon, then tv_title, with id always set to
    // the one being checked. For example, a tree lacking only iv_icon passes the first two checks
    // and fails with the name of iv_icon.
    missingId: {
      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.fl_icon_container;
      FrameLayout flIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (flIconContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomMenuActionBinding((FrameLayout) rootView, cvContainer, flIconContainer,
          ivIcon, tvTitle);
    }
    // id is the ID of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
