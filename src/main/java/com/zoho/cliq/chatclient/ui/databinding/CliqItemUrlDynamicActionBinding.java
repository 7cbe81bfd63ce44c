/*
 * Binds the cliq_item_url_dynamic_action layout to typed fields. inflate builds the view tree and
 * hands it to bind, which finds the one required FontTextView child and wraps it with the
 * LinearLayout root in a new instance. bind throws instead of returning if that child is absent.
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

public final class CliqItemUrlDynamicActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView itemUrlDynamicAction;

  private CliqItemUrlDynamicActionBinding(@NonNull LinearLayout rootView,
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
  public static CliqItemUrlDynamicActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemUrlDynamicActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while the parent can still supply layout params. Attaching is done afterwards, so the
    // binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.cliq_item_url_dynamic_action, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemUrlDynamicActionBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the labeled block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.item_url_dynamic_action;
      FontTextView itemUrlDynamicAction = ViewBindings.findChildViewById(rootView, id);
      if (itemUrlDynamicAction == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a root of any other type throws ClassCastException
      // here.
      return new CliqItemUrlDynamicActionBinding((LinearLayout) rootView, itemUrlDynamicAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
