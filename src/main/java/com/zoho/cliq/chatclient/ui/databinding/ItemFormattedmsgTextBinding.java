/*
 * Binds the text item layout. inflate builds item_formattedmsg_text, and bind resolves a buttons
 * RecyclerView and two FontTextViews, a message and a title, into final fields. Any absent view
 * makes bind throw, so every field of a returned binding refers to a view inside getRoot()'s tree.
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

public final class ItemFormattedmsgTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final FontTextView formattedTextMsg;

  @NonNull
  public final FontTextView formattedTextTitle;

  private ItemFormattedmsgTextBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonsView, @NonNull FontTextView formattedTextMsg,
      @NonNull FontTextView formattedTextTitle) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.formattedTextMsg = formattedTextMsg;
    this.formattedTextTitle = formattedTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormattedmsgTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormattedmsgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout root for bind;
    // attachment, when requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_formattedmsg_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormattedmsgTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.buttons_view;
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      // Checked after buttons_view, so this id can be reported as missing only when buttons_view
      // was found.
      id = R.id.formatted_text_msg;
      FontTextView formattedTextMsg = ViewBindings.findChildViewById(rootView, id);
      if (formattedTextMsg == null) {
        break missingId;
      }

      id = R.id.formatted_text_title;
      FontTextView formattedTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (formattedTextTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemFormattedmsgTextBinding((LinearLayout) rootView, buttonsView, formattedTextMsg,
          formattedTextTitle);
    }
    // getResourceName yields the package:type/entry name, so a missing title gives a message
    // ending in id/formatted_text_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
