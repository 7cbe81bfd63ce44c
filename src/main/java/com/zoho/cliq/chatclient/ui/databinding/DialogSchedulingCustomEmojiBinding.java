/*
 * Wraps the dialog_scheduling_custom_emoji layout, exposing its ConstraintLayout root and one
 * RecyclerView found by id. inflate creates the tree and hands the root to bind. bind throws
 * NullPointerException naming dialog_scheduling_options if that view is absent, and fails the cast
 * if the root is not a ConstraintLayout.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class DialogSchedulingCustomEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dialogSchedulingOptions;

  private DialogSchedulingCustomEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dialogSchedulingOptions) {
    this.rootView = rootView;
    this.dialogSchedulingOptions = dialogSchedulingOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSchedulingCustomEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSchedulingCustomEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the ConstraintLayout root, not the parent, reaches
    // bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_scheduling_custom_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSchedulingCustomEmojiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, a break can only leave id set to dialog_scheduling_options, which is
    // then named in the exception.
    missingId: {
      id = R.id.dialog_scheduling_options;
      RecyclerView dialogSchedulingOptions = ViewBindings.findChildViewById(rootView, id);
      if (dialogSchedulingOptions == null) {
        break missingId;
      }

      return new DialogSchedulingCustomEmojiBinding((ConstraintLayout) rootView, dialogSchedulingOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
