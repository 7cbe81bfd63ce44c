/*
 * Gives typed access to the views of the item_chat_thread_post_in_parent layout, whose root is a
 * LinearLayout. inflate builds the tree and calls bind, which finds a FontTextView and a CheckBox
 * by id and hands them to the private constructor. The root itself is also stored as
 * forwardNotifyCheckParent, so only two ids are looked up; the first one missing ends in a
 * NullPointerException naming it.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemChatThreadPostInParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout forwardNotifyCheckParent;

  @NonNull
  public final FontTextView poptxtview;

  @NonNull
  public final CheckBox threadPopCheck;

  private ItemChatThreadPostInParentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout forwardNotifyCheckParent, @NonNull FontTextView poptxtview,
      @NonNull CheckBox threadPopCheck) {
    this.rootView = rootView;
    this.forwardNotifyCheckParent = forwardNotifyCheckParent;
    this.poptxtview = poptxtview;
    this.threadPopCheck = threadPopCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatThreadPostInParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatThreadPostInParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; adding to it only happens below, and a null
    // parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_chat_thread_post_in_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatThreadPostInParentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // A cast of the root, not a lookup, so forwardNotifyCheckParent and getRoot return the same
      // object; a non-LinearLayout root throws ClassCastException.
      LinearLayout forwardNotifyCheckParent = (LinearLayout) rootView;

      id = R.id.poptxtview;
      FontTextView poptxtview = ViewBindings.findChildViewById(rootView, id);
      if (poptxtview == null) {
        break missingId;
      }

      id = R.id.thread_pop_check;
      CheckBox threadPopCheck = ViewBindings.findChildViewById(rootView, id);
      if (threadPopCheck == null) {
        break missingId;
      }

      return new ItemChatThreadPostInParentBinding((LinearLayout) rootView,
          forwardNotifyCheckParent, poptxtview, threadPopCheck);
    }
    // id holds whichever lookup failed, poptxtview first, then thread_pop_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
