/*
 * Binds the formatted-message list layout: a LinearLayout root holding a title FontTextView, a
 * RecyclerView for the list and a second RecyclerView for buttons. Callers get an instance through
 * inflate, which inflates cliq_item_formattedmsg_list and calls bind, or by calling bind on an
 * existing root. All three children must be found before the constructor is called.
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

public final class CliqItemFormattedmsgListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final RecyclerView formattedListRecycler;

  @NonNull
  public final FontTextView formattedListTitle;

  private CliqItemFormattedmsgListBinding(@NonNull LinearLayout rootView,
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
  public static CliqItemFormattedmsgListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root have no container to be applied
    // against, and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemFormattedmsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps layout params based on the parent while leaving the
    // attaching to addView; a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.cliq_item_formattedmsg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemFormattedmsgListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      id = R.id.buttons_view;
      // findChildViewById searches the descendants of rootView by id, so the view is found at any
      // depth. A view of another class under this id fails the assignment with ClassCastException.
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

      return new CliqItemFormattedmsgListBinding((LinearLayout) rootView, buttonsView,
          formattedListRecycler, formattedListTitle);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
