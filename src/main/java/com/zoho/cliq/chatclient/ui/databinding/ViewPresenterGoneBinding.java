/*
 * Binds a layout with a RelativeLayout root to two TextView children and to the root itself,
 * exposed as persenterNotAvailable. inflate inflates the layout, optionally attaches it, then
 * calls bind. bind checks content_not_available first, then casts the root, then checks
 * time_to_rejoin. The first missing child is reported in a NullPointerException.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ViewPresenterGoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentNotAvailable;

  /**
   * The root cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout persenterNotAvailable;

  @NonNull
  public final TextView timeToRejoin;

  private ViewPresenterGoneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentNotAvailable, @NonNull RelativeLayout persenterNotAvailable,
      @NonNull TextView timeToRejoin) {
    this.rootView = rootView;
    this.contentNotAvailable = contentNotAvailable;
    this.persenterNotAvailable = persenterNotAvailable;
    this.timeToRejoin = timeToRejoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPresenterGoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPresenterGoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_presenter_gone, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPresenterGoneBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Success returns from inside the block. Any break falls through to the throw below, with id
    // naming the check that failed.
    missingId: {
      id = R.id.content_not_available;
      TextView contentNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (contentNotAvailable == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root that is not a RelativeLayout throws a
      // ClassCastException only after content_not_available was found, and before time_to_rejoin
      // is checked.
      RelativeLayout persenterNotAvailable = (RelativeLayout) rootView;

      id = R.id.time_to_rejoin;
      TextView timeToRejoin = ViewBindings.findChildViewById(rootView, id);
      // If content_not_available is present but time_to_rejoin is not, id is time_to_rejoin at the
      // break, and that name appears in the message.
      if (timeToRejoin == null) {
        break missingId;
      }

      return new ViewPresenterGoneBinding((RelativeLayout) rootView, contentNotAvailable,
          persenterNotAvailable, timeToRejoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
