/*
 * Binds snackbar_layout, whose root is a MaterialCardView holding a title, a separator view and an
 * undo label wrapped in its own FrameLayout. inflate builds the tree and passes the card to bind.
 * bind resolves the four children in order and throws, naming the first missing id, instead of
 * returning a partial binding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class SnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout flParentUndo;

  /**
   * Typed only as View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final FontTextView tvTitle;

  @NonNull
  public final FontTextView tvUndo;

  private SnackbarLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout flParentUndo, @NonNull View separator, @NonNull FontTextView tvTitle,
      @NonNull FontTextView tvUndo) {
    this.rootView = rootView;
    this.flParentUndo = flParentUndo;
    this.separator = separator;
    this.tvTitle = tvTitle;
    this.tvUndo = tvUndo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params. Attaching is done separately so that bind sees the card
    // itself, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order of checks: fl_parent_undo, separator, tv_title, tv_undo. For example, if only tv_undo
    // is absent, the first three are found and id ends as tv_undo.
    missingId: {
      id = R.id.fl_parent_undo;
      FrameLayout flParentUndo = ViewBindings.findChildViewById(rootView, id);
      if (flParentUndo == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_undo;
      FontTextView tvUndo = ViewBindings.findChildViewById(rootView, id);
      if (tvUndo == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new SnackbarLayoutBinding((MaterialCardView) rootView, flParentUndo, separator, tvTitle,
          tvUndo);
    }
    // The failed id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
