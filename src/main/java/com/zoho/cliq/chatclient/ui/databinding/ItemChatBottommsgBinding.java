/*
 * Wraps the item_chat_bottommsg layout, a LinearLayout root with one FontTextView. Once bind has
 * found that text view by ID it exposes it through the binding, and inflate builds the tree and
 * passes it to bind.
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

public final class ItemChatBottommsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView bottomMsgText;

  private ItemChatBottommsgBinding(@NonNull LinearLayout rootView,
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
  public static ItemChatBottommsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBottommsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so parent only shapes the layout params.
    // The following addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_bottommsg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBottommsgBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block and reports its ID below.
    int id;
    missingId: {
      id = R.id.bottom_msg_text;
      // The search covers the root's descendants. If the text view is absent, the break carries id
      // to the message below, for example "Missing required view with ID:
      // <package>:id/bottom_msg_text".
      FontTextView bottomMsgText = ViewBindings.findChildViewById(rootView, id);
      if (bottomMsgText == null) {
        break missingId;
      }

      return new ItemChatBottommsgBinding((LinearLayout) rootView, bottomMsgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
