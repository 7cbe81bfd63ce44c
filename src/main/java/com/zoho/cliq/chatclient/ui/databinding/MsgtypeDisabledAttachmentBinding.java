/*
 * Gives typed access to the views of the msgtype_disabled_attachment layout. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each required child by id and
 * either returns a fully populated instance or throws, naming the first id it could not find. The
 * root RelativeLayout doubles as disabledAttachmentLayout, so getRoot and that field return the
 * same object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MsgtypeDisabledAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontTextView disabledAttachmentDescription;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout disabledAttachmentLayout;

  @NonNull
  public final ImageView disabledImage;

  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final LinearLayout msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private MsgtypeDisabledAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FontTextView disabledAttachmentDescription,
      @NonNull RelativeLayout disabledAttachmentLayout, @NonNull ImageView disabledImage,
      @NonNull ImageView msgReadStatusicon, @NonNull LinearLayout msgTimeReadStatusParent,
      @NonNull FontTextView msgTimeTextview) {
    this.rootView = rootView;
    this.disabledAttachmentDescription = disabledAttachmentDescription;
    this.disabledAttachmentLayout = disabledAttachmentLayout;
    this.disabledImage = disabledImage;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgTimeTextview = msgTimeTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgtypeDisabledAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeDisabledAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params, and the explicit addView below
    // does the attaching; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.msgtype_disabled_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgtypeDisabledAttachmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the failing view; when
    // several views are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.disabled_attachment_description;
      FontTextView disabledAttachmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (disabledAttachmentDescription == null) {
        break missingId;
      }

      // Runs only after disabled_attachment_description was found; a root of any other type throws
      // ClassCastException here instead of the missing-view error.
      RelativeLayout disabledAttachmentLayout = (RelativeLayout) rootView;

      id = R.id.disabled_image;
      ImageView disabledImage = ViewBindings.findChildViewById(rootView, id);
      if (disabledImage == null) {
        break missingId;
      }

      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_parent;
      LinearLayout msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      return new MsgtypeDisabledAttachmentBinding((RelativeLayout) rootView,
          disabledAttachmentDescription, disabledAttachmentLayout, disabledImage,
          msgReadStatusicon, msgTimeReadStatusParent, msgTimeTextview);
    }
    // For example, if disabled_image is absent, id still holds R.id.disabled_image, and
    // getResourceName expands it to the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
