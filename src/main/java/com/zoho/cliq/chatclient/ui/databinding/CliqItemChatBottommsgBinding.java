/*
 * Gives typed access to the bottom-message item layout, a LinearLayout root with one FontTextView.
 * inflate creates the tree and passes the root to bind, which either finds the text view or throws
 * naming its ID.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemChatBottommsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView bottomMsgText;

  private CliqItemChatBottommsgBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView bottomMsgText) {
    this.rootView = rootView;
    this.bottomMsgText = bottomMsgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemChatBottommsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatBottommsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the item root; a true attachToParent is honoured below
    // with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.cliq_item_chat_bottommsg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemChatBottommsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_msg_text;
      FontTextView bottomMsgText = ViewBindings.findChildViewById(rootView, id);
      if (bottomMsgText == null) {
        break missingId;
      }

      return new CliqItemChatBottommsgBinding((LinearLayout) rootView, bottomMsgText);
    }
    // Reached only after the break, when bottom_msg_text was not found; getResourceName gives the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
