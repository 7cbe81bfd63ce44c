/*
 * Binds the cliq_item_zomoji layout, whose root is a ConstraintLayout, to its one SquaredImageView
 * child. inflate creates the tree and delegates to bind. bind either wraps root and child in a new
 * instance or throws with the child's resource name when the child is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.SquaredImageView;

public final class CliqItemZomojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquaredImageView zomojiView;

  private CliqItemZomojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquaredImageView zomojiView) {
    this.rootView = rootView;
    this.zomojiView = zomojiView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemZomojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemZomojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated ConstraintLayout itself, and the
    // parent only supplies layout params. addView below attaches the root when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.cliq_item_zomoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemZomojiBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the labeled block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.zomoji_view;
      SquaredImageView zomojiView = ViewBindings.findChildViewById(rootView, id);
      if (zomojiView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new CliqItemZomojiBinding((ConstraintLayout) rootView, zomojiView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
