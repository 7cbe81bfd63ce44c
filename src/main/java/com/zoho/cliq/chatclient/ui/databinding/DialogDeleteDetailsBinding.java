/*
 * Wraps the dialog_delete_details layout, a LinearLayout root with three FontTextView children, in
 * final fields so callers reach the views without their own lookups. Both inflate overloads create
 * the view tree and hand its root to bind. bind finds each child by ID and builds the binding only
 * when all three are present.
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

public final class DialogDeleteDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView deleteDetailsDesc;

  @NonNull
  public final FontTextView deleteDetailsOk;

  @NonNull
  public final FontTextView deleteDetailsTitle;

  private DialogDeleteDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView deleteDetailsDesc, @NonNull FontTextView deleteDetailsOk,
      @NonNull FontTextView deleteDetailsTitle) {
    this.rootView = rootView;
    this.deleteDetailsDesc = deleteDetailsDesc;
    this.deleteDetailsOk = deleteDetailsOk;
    this.deleteDetailsTitle = deleteDetailsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can give the root layout params; attachToRoot stays
    // false so the layout's own root comes back, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.dialog_delete_details, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that was not found.
    missingId: {
      id = R.id.delete_details_desc;
      FontTextView deleteDetailsDesc = ViewBindings.findChildViewById(rootView, id);
      if (deleteDetailsDesc == null) {
        break missingId;
      }

      id = R.id.delete_details_ok;
      FontTextView deleteDetailsOk = ViewBindings.findChildViewById(rootView, id);
      if (deleteDetailsOk == null) {
        break missingId;
      }

      id = R.id.delete_details_title;
      FontTextView deleteDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteDetailsTitle == null) {
        break missingId;
      }

      return new DialogDeleteDetailsBinding((LinearLayout) rootView, deleteDetailsDesc,
          deleteDetailsOk, deleteDetailsTitle);
    }
    // For example, if only delete_details_ok is absent, id still holds R.id.delete_details_ok, and
    // the message ends with that ID's full name in package:id/delete_details_ok form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
