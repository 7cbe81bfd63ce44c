/*
 * Wraps the list-action bottom sheet layout. inflate reads the layout and hands its root to bind,
 * which finds the RecyclerView child and returns a binding that holds both the LinearLayout root
 * and that list. Callers reach the list through the public field and the root through getRoot.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ListactionbottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomsheetlist;

  private ListactionbottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomsheetlist) {
    this.rootView = rootView;
    this.bottomsheetlist = bottomsheetlist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListactionbottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListactionbottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned view is the layout's own
    // root rather than parent, and bind runs on the same root either way; parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.listactionbottomsheet, parent, false);
    // A true flag requires a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListactionbottomsheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bottomsheetlist;
      RecyclerView bottomsheetlist = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetlist == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListactionbottomsheetBinding((LinearLayout) rootView, bottomsheetlist);
    }
    // Reached only by a break, with id still holding the lookup that failed, so the message names
    // that child's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
