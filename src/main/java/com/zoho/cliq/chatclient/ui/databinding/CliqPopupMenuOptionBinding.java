/*
 * Binds a popup menu option row, made of a description text and an icon under a ConstraintLayout
 * root, to typed fields. inflate creates the row and passes its root to bind. bind looks up both
 * children and throws a NullPointerException naming the first one missing; otherwise it builds the
 * instance. The playback speed menu binding reuses bind for each of its four included rows.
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

public final class CliqPopupMenuOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView optionDesc;

  @NonNull
  public final ImageView optionIcon;

  private CliqPopupMenuOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView optionDesc, @NonNull ImageView optionIcon) {
    this.rootView = rootView;
    this.optionDesc = optionDesc;
    this.optionIcon = optionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqPopupMenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqPopupMenuOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so with attachToParent true a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.cliq_popup_menu_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqPopupMenuOptionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The description is checked before the icon, so a row missing both is reported as
      // option_desc.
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

      // The cast requires the bound root to be a ConstraintLayout. Any other root type throws
      // ClassCastException, even when both children exist.
      return new CliqPopupMenuOptionBinding((ConstraintLayout) rootView, optionDesc, optionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
