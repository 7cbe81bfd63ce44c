/*
 * Binds the cliq_thread_info_layout layout, whose RelativeLayout root holds action icons, a follow
 * button text and a message count text. inflate builds the tree and passes it to bind, which looks
 * up six views by id in a fixed order and reuses the root as threadInfoParent. A missing view ends
 * bind with a NullPointerException carrying that view's resource name, so a binding never has an
 * unset field.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqThreadInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionThreadParentChat;

  @NonNull
  public final TextView followThreadBtn;

  @NonNull
  public final LinearLayout threadInfoIcons;

  /**
   * Refers to the root itself, the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout threadInfoParent;

  @NonNull
  public final ImageView threadMoreInfo;

  @NonNull
  public final TextView threadMsgCount;

  @NonNull
  public final ImageView threadPermalink;

  /**
   * Private, so only bind can create a binding, and only after all six lookups pass.
   */
  private CliqThreadInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionThreadParentChat, @NonNull TextView followThreadBtn,
      @NonNull LinearLayout threadInfoIcons, @NonNull RelativeLayout threadInfoParent,
      @NonNull ImageView threadMoreInfo, @NonNull TextView threadMsgCount,
      @NonNull ImageView threadPermalink) {
    this.rootView = rootView;
    this.actionThreadParentChat = actionThreadParentChat;
    this.followThreadBtn = followThreadBtn;
    this.threadInfoIcons = threadInfoIcons;
    this.threadInfoParent = threadInfoParent;
    this.threadMoreInfo = threadMoreInfo;
    this.threadMsgCount = threadMsgCount;
    this.threadPermalink = threadPermalink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqThreadInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqThreadInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the view is added afterwards, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_thread_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqThreadInfoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null; for example, if thread_msg_count is missing,
    // thread_permalink is never checked and the error names thread_msg_count.
    missingId: {
      id = R.id.action_thread_parent_chat;
      ImageView actionThreadParentChat = ViewBindings.findChildViewById(rootView, id);
      if (actionThreadParentChat == null) {
        break missingId;
      }

      id = R.id.follow_thread_btn;
      TextView followThreadBtn = ViewBindings.findChildViewById(rootView, id);
      if (followThreadBtn == null) {
        break missingId;
      }

      id = R.id.thread_info_icons;
      LinearLayout threadInfoIcons = ViewBindings.findChildViewById(rootView, id);
      if (threadInfoIcons == null) {
        break missingId;
      }

      // The root is cast, not looked up, so id keeps the thread_info_icons value until
      // thread_more_info replaces it; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout threadInfoParent = (RelativeLayout) rootView;

      id = R.id.thread_more_info;
      ImageView threadMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (threadMoreInfo == null) {
        break missingId;
      }

      id = R.id.thread_msg_count;
      TextView threadMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (threadMsgCount == null) {
        break missingId;
      }

      id = R.id.thread_permalink;
      ImageView threadPermalink = ViewBindings.findChildViewById(rootView, id);
      if (threadPermalink == null) {
        break missingId;
      }

      return new CliqThreadInfoLayoutBinding((RelativeLayout) rootView, actionThreadParentChat,
          followThreadBtn, threadInfoIcons, threadInfoParent, threadMoreInfo, threadMsgCount,
          threadPermalink);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
