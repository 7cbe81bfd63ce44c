/*
 * Binds the contact list parent layout: a title text view plus an embedded contact row, which is
 * itself bound with ContactlistitemBinding so the row's views are reached through the
 * contactlistitem field. bind checks this layout's own two IDs and then delegates the nested
 * check, so a failure can come from either class.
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

public final class ContactlistitemparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView contactheadtitle;

  /**
   * Holds the nested row's binding rather than a View; its getRoot() is the view found under the
   * contactlistitem ID.
   */
  @NonNull
  public final ContactlistitemBinding contactlistitem;

  private ContactlistitemparentBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView contactheadtitle, @NonNull ContactlistitemBinding contactlistitem) {
    this.rootView = rootView;
    this.contactheadtitle = contactheadtitle;
    this.contactlistitem = contactlistitem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactlistitemparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactlistitemparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contactlistitemparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactlistitemparentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contactheadtitle;
      FontTextView contactheadtitle = ViewBindings.findChildViewById(rootView, id);
      if (contactheadtitle == null) {
        break missingId;
      }

      id = R.id.contactlistitem;
      // Fetched as a plain View because it is only handed to the nested bind, which checks the
      // row's own children and casts it to LinearLayout.
      View contactlistitem = ViewBindings.findChildViewById(rootView, id);
      if (contactlistitem == null) {
        break missingId;
      }
      // Runs outside this block's null checks. If a view inside the row is missing, the
      // NullPointerException comes from ContactlistitemBinding.bind and names that inner ID rather
      // than one of this layout's.
      ContactlistitemBinding binding_contactlistitem = ContactlistitemBinding.bind(contactlistitem);

      return new ContactlistitemparentBinding((LinearLayout) rootView, contactheadtitle,
          binding_contactlistitem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
