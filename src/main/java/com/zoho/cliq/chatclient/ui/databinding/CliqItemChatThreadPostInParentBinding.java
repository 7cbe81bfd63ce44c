/*
 * Binds the cliq_item_chat_thread_post_in_parent layout, whose root is a LinearLayout, to typed
 * fields. Both inflate overloads inflate the layout detached and pass its root to bind. bind casts
 * the root for both rootView and forwardNotifyCheckParent, then looks up poptxtview and
 * thread_pop_check among its descendants; a missing id throws a NullPointerException naming that
 * id.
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

public final class CliqItemChatThreadPostInParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns it from the root by cast rather than finding it by id.
   */
  @NonNull
  public final LinearLayout forwardNotifyCheckParent;

  @NonNull
  public final FontTextView poptxtview;

  @NonNull
  public final CheckBox threadPopCheck;

  private CliqItemChatThreadPostInParentBinding(@NonNull LinearLayout rootView,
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
  public static CliqItemChatThreadPostInParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatThreadPostInParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root rather than the parent;
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.cliq_item_chat_thread_post_in_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemChatThreadPostInParentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup and does not set id. A root that is not a LinearLayout
      // throws ClassCastException here, before either lookup runs.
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

      return new CliqItemChatThreadPostInParentBinding((LinearLayout) rootView,
          forwardNotifyCheckParent, poptxtview, threadPopCheck);
    }
    // id holds whichever lookup failed first; poptxtview is checked before thread_pop_check, so if
    // both are missing only poptxtview is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
