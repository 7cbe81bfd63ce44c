/*
 * Binds the custom alert dialog layout: a title, a description and two button containers, each
 * with its own label view. Six views are found by ID under the LinearLayout root, and the seventh,
 * the buttons parent, is the root itself. bind checks the six IDs from button_1 through
 * confirm_popup_title and fails with a NullPointerException naming the first one it cannot find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first button's container; its label is button1Text, a separate view found by its own ID.
   */
  @NonNull
  public final RelativeLayout button1;

  @NonNull
  public final TextView button1Text;

  @NonNull
  public final RelativeLayout button2;

  @NonNull
  public final TextView button2Text;

  @NonNull
  public final TextView confirmPopupDesc;

  @NonNull
  public final TextView confirmPopupTitle;

  /**
   * Refers to the same object as rootView, so changes made through either reference affect the one
   * root view.
   */
  @NonNull
  public final LinearLayout ll3ButtonsParent;

  private CustomAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout button1,
      @NonNull TextView button1Text, @NonNull RelativeLayout button2,
      @NonNull TextView button2Text, @NonNull TextView confirmPopupDesc,
      @NonNull TextView confirmPopupTitle, @NonNull LinearLayout ll3ButtonsParent) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button1Text = button1Text;
    this.button2 = button2;
    this.button2Text = button2Text;
    this.confirmPopupDesc = confirmPopupDesc;
    this.confirmPopupTitle = confirmPopupTitle;
    this.ll3ButtonsParent = ll3ButtonsParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params derived from the parent
    // without attaching it, so the returned view is the dialog root that bind expects.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so the exception after the block names the view whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.button_1;
      RelativeLayout button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_1_text;
      TextView button1Text = ViewBindings.findChildViewById(rootView, id);
      if (button1Text == null) {
        break missingId;
      }

      id = R.id.button_2;
      RelativeLayout button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_2_text;
      TextView button2Text = ViewBindings.findChildViewById(rootView, id);
      if (button2Text == null) {
        break missingId;
      }

      id = R.id.confirm_popup_desc;
      TextView confirmPopupDesc = ViewBindings.findChildViewById(rootView, id);
      if (confirmPopupDesc == null) {
        break missingId;
      }

      id = R.id.confirm_popup_title;
      TextView confirmPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmPopupTitle == null) {
        break missingId;
      }

      // The buttons parent is the root layout itself.
      LinearLayout ll3ButtonsParent = (LinearLayout) rootView;

      // Both casts of rootView, here and just above, throw ClassCastException if the root is not a
      // LinearLayout. ll3ButtonsParent has no lookup or null check, so it can never be the ID
      // reported below.
      return new CustomAlertDialogBinding((LinearLayout) rootView, button1, button1Text, button2,
          button2Text, confirmPopupDesc, confirmPopupTitle, ll3ButtonsParent);
    }
    // For example, when button_2_text is absent, the message ends with :id/button_2_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
