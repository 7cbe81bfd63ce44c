/*
 * Binds the options_view layout, a FrameLayout root with one ImageView child. bind needs only one
 * lookup, so it throws straight away instead of using a labelled block, and the root itself serves
 * both as rootView and as the public optionsView.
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

public final class OptionsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView optionsMsgview;

  /**
   * The same object getRoot returns, not a separate child.
   */
  @NonNull
  public final FrameLayout optionsView;

  private OptionsViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView optionsMsgview,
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
  public static OptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsViewBinding bind(@NonNull View rootView) {
    // The only lookup; a view of another class under this id throws ClassCastException at the
    // assignment.
    int id = R.id.options_msgview;
    ImageView optionsMsgview = ViewBindings.findChildViewById(rootView, id);
    if (optionsMsgview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is both rootView and optionsView, and the cast fails for any root that is not a
    // FrameLayout.
    FrameLayout optionsView = (FrameLayout) rootView;

    return new OptionsViewBinding((FrameLayout) rootView, optionsMsgview, optionsView);
  }
}
