/*
 * Binds the empty-state layout. After inflate builds it, bind finds an image view and a title text
 * view under a ConstraintLayout root and keeps all three in final fields. The lookups run in a
 * fixed order, and the first absent view stops binding with an exception that names its ID, so
 * callers get every view or none.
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
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class LayoutEmptyStateExpressionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyStateImageView;

  @NonNull
  public final TitleTextView emptyStateText;

  private LayoutEmptyStateExpressionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyStateImageView, @NonNull TitleTextView emptyStateText) {
    this.rootView = rootView;
    this.emptyStateImageView = emptyStateImageView;
    this.emptyStateText = emptyStateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyStateExpressionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyStateExpressionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the manual addView below makes
    // attaching explicit. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_empty_state_expressions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyStateExpressionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is then reported.
    int id;
    // id is set again before each lookup, so after a break it names the view that failed. For
    // example, if the image is found but the text is not, id equals R.id.empty_state_text and only
    // that name goes into the message.
    missingId: {
      id = R.id.empty_state_image_view;
      ImageView emptyStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImageView == null) {
        break missingId;
      }

      id = R.id.empty_state_text;
      TitleTextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutEmptyStateExpressionsBinding((ConstraintLayout) rootView,
          emptyStateImageView, emptyStateText);
    }
    // getResourceName turns the numeric ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
