/*
 * Binds the popup_menu_option layout, a LinearLayout row with a text label and an icon, to typed
 * fields. The inflate overloads build the row and hand it to bind.
 * PopupPlaybackControlSpeedMenuBinding also calls bind on each included row, so a row missing
 * either child makes that caller fail too.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class PopupMenuOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView optionDesc;

  @NonNull
  public final ImageView optionIcon;

  private PopupMenuOptionBinding(@NonNull LinearLayout rootView, @NonNull FontTextView optionDesc,
      @NonNull ImageView optionIcon) {
    this.rootView = rootView;
    this.optionDesc = optionDesc;
    this.optionIcon = optionIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachToParent is true, the addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_menu_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuOptionBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in field order, description then icon. The first absent one ends the
    // block, and its id is the one reported.
    missingId: {
      id = R.id.option_desc;
      FontTextView optionDesc = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc == null) {
        break missingId;
      }

      id = R.id.option_icon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      // This cast expects the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new PopupMenuOptionBinding((LinearLayout) rootView, optionDesc, optionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
