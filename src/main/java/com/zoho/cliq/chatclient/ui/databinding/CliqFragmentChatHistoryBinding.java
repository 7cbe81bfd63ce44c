/*
 * Binds a FrameLayout root holding seven required children: a custom list view, a LinearLayout, a
 * RelativeLayout, a progress bar and three text views. Inflate loads the layout and hands its root
 * to bind, which looks up the children by id in a fixed order. The binding is built only when all
 * seven are present. None of the children are included layouts, so no nested bindings are created.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.chathistory.views.ContextMenuRecyclerView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqFragmentChatHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptystateChat;

  @NonNull
  public final TitleTextView emptystateChattext;

  @NonNull
  public final ProgressBar emptystateProgressbar;

  @NonNull
  public final ContextMenuRecyclerView historylist;

  @NonNull
  public final FontTextView readallbtn;

  @NonNull
  public final FontTextView unreadheader;

  @NonNull
  public final RelativeLayout unreadheaderparent;

  /**
   * Eight arguments: the root and the seven children, in the same order bind passes them.
   */
  private CliqFragmentChatHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptystateChat, @NonNull TitleTextView emptystateChattext,
      @NonNull ProgressBar emptystateProgressbar, @NonNull ContextMenuRecyclerView historylist,
      @NonNull FontTextView readallbtn, @NonNull FontTextView unreadheader,
      @NonNull RelativeLayout unreadheaderparent) {
    this.rootView = rootView;
    this.emptystateChat = emptystateChat;
    this.emptystateChattext = emptystateChattext;
    this.emptystateProgressbar = emptystateProgressbar;
    this.historylist = historylist;
    this.readallbtn = readallbtn;
    this.unreadheader = unreadheader;
    this.unreadheaderparent = unreadheaderparent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqFragmentChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout attributes are not resolved into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFragmentChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the next step
    // so this call returns the new FrameLayout rather than the parent. A null parent with attach
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cliq_fragment_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFragmentChatHistoryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.emptystate_chat;
      LinearLayout emptystateChat = ViewBindings.findChildViewById(rootView, id);
      if (emptystateChat == null) {
        break missingId;
      }

      id = R.id.emptystate_chattext;
      TitleTextView emptystateChattext = ViewBindings.findChildViewById(rootView, id);
      if (emptystateChattext == null) {
        break missingId;
      }

      id = R.id.emptystate_progressbar;
      ProgressBar emptystateProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (emptystateProgressbar == null) {
        break missingId;
      }

      id = R.id.historylist;
      // The assignment casts to the custom list type, so a view of any other class using this id
      // throws ClassCastException rather than the missing-view error.
      ContextMenuRecyclerView historylist = ViewBindings.findChildViewById(rootView, id);
      if (historylist == null) {
        break missingId;
      }

      id = R.id.readallbtn;
      FontTextView readallbtn = ViewBindings.findChildViewById(rootView, id);
      if (readallbtn == null) {
        break missingId;
      }

      id = R.id.unreadheader;
      FontTextView unreadheader = ViewBindings.findChildViewById(rootView, id);
      if (unreadheader == null) {
        break missingId;
      }

      id = R.id.unreadheaderparent;
      RelativeLayout unreadheaderparent = ViewBindings.findChildViewById(rootView, id);
      if (unreadheaderparent == null) {
        break missingId;
      }

      // Only reached when all seven lookups return views; the root cast demands a FrameLayout at
      // the top of the layout.
      return new CliqFragmentChatHistoryBinding((FrameLayout) rootView, emptystateChat,
          emptystateChattext, emptystateProgressbar, historylist, readallbtn, unreadheader,
          unreadheaderparent);
    }
    // Example: if only the last-checked RelativeLayout is missing, six checks pass and the seventh
    // breaks with id equal to R.id.unreadheaderparent. getResourceName turns that into a
    // package:id/unreadheaderparent string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
