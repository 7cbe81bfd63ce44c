/*
 * Gives typed access to the title text view and the two RecyclerViews of the formatted-message
 * label layout, whose root is a LinearLayout. Both inflate overloads lead into bind, and bind can
 * also be called on a root inflated elsewhere. bind checks each required child before the
 * constructor runs, so a returned object never holds a null view.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemFormattedmsgLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final RecyclerView formattedLabelRecycler;

  @NonNull
  public final FontTextView formattedLabelTitle;

  private CliqItemFormattedmsgLabelBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonsView, @NonNull RecyclerView formattedLabelRecycler,
      @NonNull FontTextView formattedLabelTitle) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.formattedLabelRecycler = formattedLabelRecycler;
    this.formattedLabelTitle = formattedLabelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemFormattedmsgLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemFormattedmsgLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; the addView below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_item_formattedmsg_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemFormattedmsgLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // Lookups run in a fixed order and stop at the first gap, so with both the recycler and the
    // title absent the message names only formatted_label_recycler.
    missingId: {
      id = R.id.buttons_view;
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.formatted_label_recycler;
      RecyclerView formattedLabelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (formattedLabelRecycler == null) {
        break missingId;
      }

      id = R.id.formatted_label_title;
      FontTextView formattedLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (formattedLabelTitle == null) {
        break missingId;
      }

      return new CliqItemFormattedmsgLabelBinding((LinearLayout) rootView, buttonsView,
          formattedLabelRecycler, formattedLabelTitle);
    }
    // Only a break reaches this line, because a complete set of lookups returns from inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
