/*
 * Gives typed access to the single text view of the item_url_dynamic_action layout, rooted in a
 * LinearLayout. inflate passes the new tree to bind.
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

public final class ItemUrlDynamicActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView itemUrlDynamicAction;

  private ItemUrlDynamicActionBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView itemUrlDynamicAction) {
    this.rootView = rootView;
    this.itemUrlDynamicAction = itemUrlDynamicAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUrlDynamicActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The root is added by addView so that bind
   * receives the new root rather than the parent.
   */
  @NonNull
  public static ItemUrlDynamicActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_url_dynamic_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUrlDynamicActionBinding bind(@NonNull View rootView) {
    // With only one lookup there is nothing to break out of, so the failure is thrown inline with
    // the id's full resource name.
    int id = R.id.item_url_dynamic_action;
    FontTextView itemUrlDynamicAction = ViewBindings.findChildViewById(rootView, id);
    if (itemUrlDynamicAction == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemUrlDynamicActionBinding((LinearLayout) rootView, itemUrlDynamicAction);
  }
}
