/*
 * Binds the label item layout. inflate builds item_formattedmsg_label, and bind finds a buttons
 * RecyclerView, a label RecyclerView and a title and keeps them in final fields. bind checks the
 * views one at a time and stops at the first that is absent, so a binding is built only when all
 * three exist; otherwise a NullPointerException names the missing id.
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

public final class ItemFormattedmsgLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final RecyclerView formattedLabelRecycler;

  @NonNull
  public final FontTextView formattedLabelTitle;

  private ItemFormattedmsgLabelBinding(@NonNull LinearLayout rootView,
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
  public static ItemFormattedmsgLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormattedmsgLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params suited to parent
    // without being added; addView below attaches it when asked.
    View root = inflater.inflate(R.layout.item_formattedmsg_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormattedmsgLabelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.buttons_view;
      // The lookup is by id inside rootView's hierarchy; a null result means no view with this id
      // sits under rootView.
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

      // Reached only when every lookup succeeded; the cast needs a LinearLayout root.
      return new ItemFormattedmsgLabelBinding((LinearLayout) rootView, buttonsView,
          formattedLabelRecycler, formattedLabelTitle);
    }
    // id still holds the value set just before the failing break, for example
    // formatted_label_recycler when the first lookup passed and the second did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
