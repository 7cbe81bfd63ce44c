/*
 * Binds the cliq_msg_time_read_status_animoji layout: a LinearLayout root, also exposed as
 * msgTimeReadStatusParent, holding a read-status ImageView and a time FontTextView. inflate
 * creates the tree detached and passes its root to bind. bind looks up the two children by id and
 * throws on the first one missing.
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

public final class CliqMsgTimeReadStatusAnimojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView msgReadStatusicon;

  /**
   * Same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  private CliqMsgTimeReadStatusAnimojiBinding(@NonNull LinearLayout rootView,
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
  public static CliqMsgTimeReadStatusAnimojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgTimeReadStatusAnimojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.cliq_msg_time_read_status_animoji, parent, false);
    // Attaching requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMsgTimeReadStatusAnimojiBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up before the root cast and the time text after it. A missing child ends
    // the block, and id names that child.
    missingId: {
      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      // The root serves as this field; the cast throws ClassCastException for a root that is not a
      // LinearLayout.
      LinearLayout msgTimeReadStatusParent = (LinearLayout) rootView;

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      return new CliqMsgTimeReadStatusAnimojiBinding((LinearLayout) rootView, msgReadStatusicon,
          msgTimeReadStatusParent, msgTimeTextview);
    }
    // Example: a tree lacking msg_time_textview passes the image lookup, breaks at the text
    // lookup, and the message names msg_time_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
