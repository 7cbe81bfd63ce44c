/*
 * Binds the call-list layout, a CoordinatorLayout root whose only required child is the
 * RecyclerView exposed as callsrview. With a single child there is no labeled block: bind checks
 * the lookup inline and throws right away, naming the ID.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CallsrvBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView callsrview;

  private CallsrvBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView callsrview) {
    this.rootView = rootView;
    this.callsrview = callsrview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallsrvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallsrvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent for its layout params but never attaches there; addView below does
    // that, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.callsrv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallsrvBinding bind(@NonNull View rootView) {
    int id = R.id.callsrview;
    RecyclerView callsrview = ViewBindings.findChildViewById(rootView, id);
    if (callsrview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a CoordinatorLayout, or this cast throws ClassCastException.
    return new CallsrvBinding((CoordinatorLayout) rootView, callsrview);
  }
}
