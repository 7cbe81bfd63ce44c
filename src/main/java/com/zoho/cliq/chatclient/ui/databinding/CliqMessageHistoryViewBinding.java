/*
 * Wraps the cliq_message_history_view layout, whose root is itself a MessageHistoryView with no
 * child views bound. inflate creates the tree and hands its root to bind, which only null-checks
 * and casts it.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.MessageHistoryView;

public final class CliqMessageHistoryViewBinding implements ViewBinding {
  @NonNull
  private final MessageHistoryView rootView;

  /**
   * Same object as rootView; bind needs no lookups because the layout's only bound view is its
   * root.
   */
  @NonNull
  public final MessageHistoryView messagehistoryview;

  private CliqMessageHistoryViewBinding(@NonNull MessageHistoryView rootView,
      @NonNull MessageHistoryView messagehistoryview) {
    this.rootView = rootView;
    this.messagehistoryview = messagehistoryview;
  }

  @Override
  @NonNull
  public MessageHistoryView getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMessageHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMessageHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, not the parent. attachToParent
    // true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cliq_message_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMessageHistoryViewBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, because the cast below would let null through and produce a
    // binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a MessageHistoryView, for example a tree
    // inflated from a different layout.
    MessageHistoryView messagehistoryview = (MessageHistoryView) rootView;

    return new CliqMessageHistoryViewBinding((MessageHistoryView) rootView, messagehistoryview);
  }
}
