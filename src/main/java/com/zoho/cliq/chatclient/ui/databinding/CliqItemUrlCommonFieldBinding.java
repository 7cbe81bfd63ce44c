/*
 * Wraps the cliq_item_url_common_field layout, a LinearLayout with two font text views. The
 * inflate overloads pass the inflated root to bind. bind looks up field_label and then field_value
 * below it, and throws on the first one missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemUrlCommonFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView fieldLabel;

  @NonNull
  public final FontTextView fieldValue;

  private CliqItemUrlCommonFieldBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView fieldLabel, @NonNull FontTextView fieldValue) {
    this.rootView = rootView;
    this.fieldLabel = fieldLabel;
    this.fieldValue = fieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemUrlCommonFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemUrlCommonFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so it returns this layout's root; the parent passed
    // here only shapes LayoutParams, and addView below needs it non-null.
    View root = inflater.inflate(R.layout.cliq_item_url_common_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemUrlCommonFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.field_label;
      FontTextView fieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (fieldLabel == null) {
        break missingId;
      }

      id = R.id.field_value;
      FontTextView fieldValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout, so bind must get
      // this layout's root.
      return new CliqItemUrlCommonFieldBinding((LinearLayout) rootView, fieldLabel, fieldValue);
    }
    // Example: if field_label is missing, the block breaks before field_value is tried, so only
    // field_label is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
