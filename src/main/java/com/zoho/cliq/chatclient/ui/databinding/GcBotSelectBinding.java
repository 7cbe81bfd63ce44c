/*
 * Binds the gc_bot_select layout, a ConstraintLayout root holding a CustomCheckBox and an option
 * title, so callers get both views as fields after inflate or bind. bind checks cb_select before
 * tv_option_title and throws a NullPointerException naming whichever it cannot find first.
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
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class GcBotSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomCheckBox cbSelect;

  @NonNull
  public final FontTextView tvOptionTitle;

  private GcBotSelectBinding(@NonNull ConstraintLayout rootView, @NonNull CustomCheckBox cbSelect,
      @NonNull FontTextView tvOptionTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.tvOptionTitle = tvOptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcBotSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcBotSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so parent supplies only layout params. Attaching happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.gc_bot_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcBotSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break leaves id at the lookup that failed: if cb_select is present but tv_option_title is
    // missing, the message names tv_option_title.
    missingId: {
      id = R.id.cb_select;
      CustomCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.tv_option_title;
      FontTextView tvOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new GcBotSelectBinding((ConstraintLayout) rootView, cbSelect, tvOptionTitle);
    }
    // This is reached only through a break; it turns the failed id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
