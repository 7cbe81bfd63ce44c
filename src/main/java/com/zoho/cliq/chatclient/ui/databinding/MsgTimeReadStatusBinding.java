/*
 * Holds typed references for the msg_time_read_status layout, whose LinearLayout root contains a
 * read-status icon and a time text. bind is the single construction path: inflate builds the tree
 * and calls it. bind returns a binding only after both ids resolve; otherwise it throws with the
 * missing id's name.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MsgTimeReadStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView msgReadStatusicon;

  /**
   * Alias for the root; both this field and rootView point to the view handed to bind.
   */
  @NonNull
  public final LinearLayout msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  private MsgTimeReadStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView msgReadStatusicon, @NonNull LinearLayout msgTimeReadStatusParent,
      @NonNull FontTextView msgTimeTextview) {
    this.rootView = rootView;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgTimeTextview = msgTimeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgTimeReadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, leaving the caller to add the returned root wherever
    // it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgTimeReadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msg_time_read_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgTimeReadStatusBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw, with id still
    // set to the lookup that came back null.
    missingId: {
      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      LinearLayout msgTimeReadStatusParent = (LinearLayout) rootView;

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      return new MsgTimeReadStatusBinding((LinearLayout) rootView, msgReadStatusicon,
          msgTimeReadStatusParent, msgTimeTextview);
    }
    // getResourceName yields a readable package:type/entry name instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
