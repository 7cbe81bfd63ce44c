/*
 * Binds the cliq_layout_empty_state_expressions layout, a ConstraintLayout root with an ImageView
 * and a TitleTextView, to typed fields. inflate builds the tree and delegates to bind. bind looks
 * up the image first and the text second, and wraps both with the root only when each is found.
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

public final class CliqLayoutEmptyStateExpressionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyStateImageView;

  @NonNull
  public final TitleTextView emptyStateText;

  private CliqLayoutEmptyStateExpressionsBinding(@NonNull ConstraintLayout rootView,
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
  public static CliqLayoutEmptyStateExpressionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqLayoutEmptyStateExpressionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the inflated ConstraintLayout, and the parent
    // only provides layout params. A true attachToParent then adds the root by hand, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.cliq_layout_empty_state_expressions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqLayoutEmptyStateExpressionsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the labeled block so its ID can be reported.
    int id;
    missingId: {
      // Because the image is checked first, a layout missing both children reports
      // empty_state_image_view. empty_state_text is reported only when the image is present.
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

      // The cast needs a ConstraintLayout root; a view of another type throws ClassCastException.
      return new CliqLayoutEmptyStateExpressionsBinding((ConstraintLayout) rootView,
          emptyStateImageView, emptyStateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
