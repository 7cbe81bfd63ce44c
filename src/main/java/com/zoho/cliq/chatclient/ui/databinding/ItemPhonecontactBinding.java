/*
 * Binds the phone contact item layout to its image and name views under a LinearLayout root.
 * inflate creates the tree and bind looks up the two ids in order, returning both views or
 * throwing with the name of the first one missing.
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
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class ItemPhonecontactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView phonecontactimage;

  @NonNull
  public final TitleTextView phonecontactname;

  private ItemPhonecontactBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView phonecontactimage, @NonNull TitleTextView phonecontactname) {
    this.rootView = rootView;
    this.phonecontactimage = phonecontactimage;
    this.phonecontactname = phonecontactname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhonecontactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is returned unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhonecontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding to it happens below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_phonecontact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhonecontactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.phonecontactimage;
      ImageView phonecontactimage = ViewBindings.findChildViewById(rootView, id);
      if (phonecontactimage == null) {
        break missingId;
      }

      id = R.id.phonecontactname;
      TitleTextView phonecontactname = ViewBindings.findChildViewById(rootView, id);
      if (phonecontactname == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ItemPhonecontactBinding((LinearLayout) rootView, phonecontactimage,
          phonecontactname);
    }
    // If only the name view is missing, id holds phonecontactname's value and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
