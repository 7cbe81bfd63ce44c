/*
 * Binds the formatted-message text layout, a LinearLayout root with a buttons RecyclerView and two
 * FontTextViews for title and message. inflate builds the view tree from
 * cliq_item_formattedmsg_text and passes its root to bind, which can also be called directly on a
 * root inflated elsewhere. Either way, all three children must exist.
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

public final class CliqItemFormattedmsgTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final FontTextView formattedTextMsg;

  @NonNull
  public final FontTextView formattedTextTitle;

  private CliqItemFormattedmsgTextBinding(@NonNull LinearLayout rootView,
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
  public static CliqItemFormattedmsgTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemFormattedmsgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that the addView below controls attaching; with
    // attachToParent true, parent has to be non-null.
    View root = inflater.inflate(R.layout.cliq_item_formattedmsg_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemFormattedmsgTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // Checks run buttons, then message, then title, and the first null one ends the block. For
    // example, a layout with no formatted_text_msg fails naming that id even if the title is also
    // missing.
    missingId: {
      id = R.id.buttons_view;
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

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

      return new CliqItemFormattedmsgTextBinding((LinearLayout) rootView, buttonsView,
          formattedTextMsg, formattedTextTitle);
    }
    // Reachable only through a break, since a complete set of lookups returns from inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
