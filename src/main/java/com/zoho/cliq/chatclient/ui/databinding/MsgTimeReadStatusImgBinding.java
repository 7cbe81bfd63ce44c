/*
 * Wraps the msg_time_read_status_img layout: a LinearLayout root with a read-status icon and a
 * time text as children. Callers either use inflate, which passes the new root to bind, or bind an
 * existing tree directly. bind looks up the two children, reuses the root for
 * msgTimeReadStatusParent, and throws if either child is missing.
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

public final class MsgTimeReadStatusImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView msgReadStatusicon;

  /**
   * Shares its object with rootView; no separate child has this role.
   */
  @NonNull
  public final LinearLayout msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  private MsgTimeReadStatusImgBinding(@NonNull LinearLayout rootView,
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
  public static MsgTimeReadStatusImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgTimeReadStatusImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the returned view is the layout's own. When attachToParent
    // is true, the root is added to parent next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.msg_time_read_status_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgTimeReadStatusImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is recorded first so that, if this icon is absent, the exception message names it.
      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      // Root cast: a root that is not a LinearLayout throws ClassCastException here, after the
      // icon lookup has already succeeded.
      LinearLayout msgTimeReadStatusParent = (LinearLayout) rootView;

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      return new MsgTimeReadStatusImgBinding((LinearLayout) rootView, msgReadStatusicon,
          msgTimeReadStatusParent, msgTimeTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
