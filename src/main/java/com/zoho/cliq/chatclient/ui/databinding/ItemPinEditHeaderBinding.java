/*
 * Inflates or wraps the pin edit header layout and exposes its checkbox, delete icon and name view
 * alongside the LinearLayout root. inflate hands the new root to bind, which checks the three
 * children in order. It constructs the binding only when all are present, and otherwise throws
 * with the first missing id's name.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemPinEditHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox pinEditHeaderCheckbox;

  @NonNull
  public final AppCompatImageView pinEditHeaderDeleteIcon;

  @NonNull
  public final FontTextView pinEditHeaderName;

  private ItemPinEditHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox pinEditHeaderCheckbox,
      @NonNull AppCompatImageView pinEditHeaderDeleteIcon, @NonNull FontTextView pinEditHeaderName) {
    this.rootView = rootView;
    this.pinEditHeaderCheckbox = pinEditHeaderCheckbox;
    this.pinEditHeaderDeleteIcon = pinEditHeaderDeleteIcon;
    this.pinEditHeaderName = pinEditHeaderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinEditHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinEditHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view the header root; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_pin_edit_header, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinEditHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checks stop at the first absent view: with the checkbox present and the delete icon
      // absent, the error names pin_edit_header_delete_icon, and the name view is never looked up.
      id = R.id.pin_edit_header_checkbox;
      CustomCheckBox pinEditHeaderCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pinEditHeaderCheckbox == null) {
        break missingId;
      }

      id = R.id.pin_edit_header_delete_icon;
      AppCompatImageView pinEditHeaderDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinEditHeaderDeleteIcon == null) {
        break missingId;
      }

      id = R.id.pin_edit_header_name;
      FontTextView pinEditHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (pinEditHeaderName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ItemPinEditHeaderBinding((LinearLayout) rootView, pinEditHeaderCheckbox,
          pinEditHeaderDeleteIcon, pinEditHeaderName);
    }
    // id still holds the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
