/*
 * Gives typed access to the list item layout. inflate builds item_formattedmsg_list, and bind
 * resolves the buttons RecyclerView, the list RecyclerView and the title into final fields.
 * getRoot returns the LinearLayout root, which callers add to their own container unless inflate
 * was asked to attach it.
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

public final class ItemFormattedmsgListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final RecyclerView formattedListRecycler;

  @NonNull
  public final FontTextView formattedListTitle;

  private ItemFormattedmsgListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonsView, @NonNull RecyclerView formattedListRecycler,
      @NonNull FontTextView formattedListTitle) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.formattedListRecycler = formattedListRecycler;
    this.formattedListTitle = formattedListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormattedmsgListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormattedmsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens below, so bind
    // always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_formattedmsg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormattedmsgListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, skipping
    // construction.
    missingId: {
      id = R.id.buttons_view;
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.formatted_list_recycler;
      RecyclerView formattedListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (formattedListRecycler == null) {
        break missingId;
      }

      id = R.id.formatted_list_title;
      FontTextView formattedListTitle = ViewBindings.findChildViewById(rootView, id);
      if (formattedListTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ItemFormattedmsgListBinding((LinearLayout) rootView, buttonsView,
          formattedListRecycler, formattedListTitle);
    }
    // If buttons_view is missing, the thrown message ends with id/buttons_view, since that lookup
    // runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
