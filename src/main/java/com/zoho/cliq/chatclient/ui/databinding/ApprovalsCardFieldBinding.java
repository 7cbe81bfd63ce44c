/*
 * Binds the approvals card field layout, a LinearLayout root holding two FontTextView children,
 * into a holder with typed references to both. inflate always delegates to bind. bind looks up the
 * description view first and the title view second, and throws NullPointerException naming the
 * first one absent.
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

public final class ApprovalsCardFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView tvFieldsDec;

  @NonNull
  public final FontTextView tvFieldsTitle;

  private ApprovalsCardFieldBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView tvFieldsDec, @NonNull FontTextView tvFieldsTitle) {
    this.rootView = rootView;
    this.tvFieldsDec = tvFieldsDec;
    this.tvFieldsTitle = tvFieldsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalsCardFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApprovalsCardFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.approvals_card_field, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovalsCardFieldBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up before tv_fields_title, so if both are absent the error names tv_fields_dec.
      id = R.id.tv_fields_dec;
      FontTextView tvFieldsDec = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldsDec == null) {
        break missingId;
      }

      id = R.id.tv_fields_title;
      FontTextView tvFieldsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldsTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ApprovalsCardFieldBinding((LinearLayout) rootView, tvFieldsDec, tvFieldsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
