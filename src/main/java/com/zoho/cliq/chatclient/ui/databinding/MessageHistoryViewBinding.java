/*
 * Wraps the message history layout, whose top element is itself a MessageHistoryView, so the
 * binding needs no child lookups. inflate creates the view and passes it to bind, which only
 * checks and casts the root.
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

public final class MessageHistoryViewBinding implements ViewBinding {
  @NonNull
  private final MessageHistoryView rootView;

  /**
   * Same object as rootView; bind stores the cast root in both fields.
   */
  @NonNull
  public final MessageHistoryView messagehistoryview;

  private MessageHistoryViewBinding(@NonNull MessageHistoryView rootView,
      @NonNull MessageHistoryView messagehistoryview) {
    this.rootView = rootView;
    this.messagehistoryview = messagehistoryview;
  }

  @Override
  @NonNull
  public com.zoho.cliq.chatclient.ui.views.MessageHistoryView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageHistoryViewBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException naming the parameter, before any cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a MessageHistoryView.
    MessageHistoryView messagehistoryview = (MessageHistoryView) rootView;

    return new MessageHistoryViewBinding((MessageHistoryView) rootView, messagehistoryview);
  }
}
