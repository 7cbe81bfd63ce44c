/*
 * Holds typed references to the two FontTextView children, datetext and info_msg, of the
 * cliq_item_chatinfo layout, whose root is a LinearLayout. inflate builds the tree and calls bind,
 * which finds both ids under the root and returns a binding with both set. If an id is not found,
 * bind instead throws a NullPointerException carrying the resource name of the first missing id.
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

public final class CliqItemChatinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView datetext;

  @NonNull
  public final FontTextView infoMsg;

  private CliqItemChatinfoBinding(@NonNull LinearLayout rootView, @NonNull FontTextView datetext,
      @NonNull FontTextView infoMsg) {
    this.rootView = rootView;
    this.datetext = datetext;
    this.infoMsg = infoMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemChatinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its layout_ attributes and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_item_chatinfo, parent, false);
    if (attachToParent) {
      // Attachment is done here rather than by the inflater, so a true attachToParent needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemChatinfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.datetext;
      FontTextView datetext = ViewBindings.findChildViewById(rootView, id);
      if (datetext == null) {
        break missingId;
      }

      id = R.id.info_msg;
      // Reached only when datetext was found, so each failed call reports exactly one id.
      FontTextView infoMsg = ViewBindings.findChildViewById(rootView, id);
      if (infoMsg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after both lookups, so a different root class fails here
      // with a ClassCastException.
      return new CliqItemChatinfoBinding((LinearLayout) rootView, datetext, infoMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
