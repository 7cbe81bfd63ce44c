/*
 * Binds the cliq_options_view layout, whose FrameLayout root contains an ImageView found by id.
 * bind fills two fields from the root: optionsMsgview by lookup, and optionsView, which is the
 * root itself. So getRoot() and optionsView return the same object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqOptionsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView optionsMsgview;

  @NonNull
  public final FrameLayout optionsView;

  private CliqOptionsViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView optionsMsgview,
      @NonNull FrameLayout optionsView) {
    this.rootView = rootView;
    this.optionsMsgview = optionsMsgview;
    this.optionsView = optionsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not parent, is passed to bind. A non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqOptionsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Only options_msgview can be missing here, so any exception message names that id.
    missingId: {
      id = R.id.options_msgview;
      ImageView optionsMsgview = ViewBindings.findChildViewById(rootView, id);
      if (optionsMsgview == null) {
        break missingId;
      }

      // Reuses the root rather than searching for it, so this field has no missing-view case.
      FrameLayout optionsView = (FrameLayout) rootView;

      return new CliqOptionsViewBinding((FrameLayout) rootView, optionsMsgview, optionsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
