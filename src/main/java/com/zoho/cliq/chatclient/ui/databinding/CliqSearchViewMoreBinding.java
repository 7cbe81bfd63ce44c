/*
 * Binds the views of the cliq_search_view_more layout to typed fields: a ConstraintLayout root
 * holding a FontTextView and an ImageView. Callers either inflate the layout through inflate,
 * which ends in bind, or call bind on a view they already have. bind checks each required child
 * and either returns a filled binding or throws.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqSearchViewMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView viewmore;

  @NonNull
  public final ImageView viewmoreimg;

  private CliqSearchViewMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView viewmore, @NonNull ImageView viewmoreimg) {
    this.rootView = rootView;
    this.viewmore = viewmore;
    this.viewmoreimg = viewmoreimg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqSearchViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqSearchViewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for it, but false keeps the
    // inflater from attaching it. The attach, if asked for, is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cliq_search_view_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqSearchViewMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this block leaves id set to the view that was not found, and the code after
    // the block turns it into its resource name for the exception.
    missingId: {
      id = R.id.viewmore;
      FontTextView viewmore = ViewBindings.findChildViewById(rootView, id);
      if (viewmore == null) {
        break missingId;
      }

      id = R.id.viewmoreimg;
      ImageView viewmoreimg = ViewBindings.findChildViewById(rootView, id);
      if (viewmoreimg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CliqSearchViewMoreBinding((ConstraintLayout) rootView, viewmore, viewmoreimg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
