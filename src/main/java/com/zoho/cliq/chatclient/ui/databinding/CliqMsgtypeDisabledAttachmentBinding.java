/*
 * Binds the cliq_msgtype_disabled_attachment layout, whose root is a RelativeLayout holding a
 * description text, an image, and a time and read-status row. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds four children by id and reuses the root itself
 * as the attachment layout, so the binding holds six views plus the root. The first missing id
 * stops binding with a NullPointerException naming it.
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

public final class CliqMsgtypeDisabledAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontTextView disabledAttachmentDescription;

  /**
   * Refers to the same object as the private root; bind assigns rootView to it without any id
   * lookup, so it can never be reported as missing.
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

  private CliqMsgtypeDisabledAttachmentBinding(@NonNull RelativeLayout rootView,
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
  public static CliqMsgtypeDisabledAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params, since the inflater never attaches; attachToParent set to
   * true with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static CliqMsgtypeDisabledAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_msgtype_disabled_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up disabled_attachment_description, disabled_image, msg_read_statusicon,
   * msg_time_read_status_parent and msg_time_textview in that order, keeping in id the one being
   * checked. The first lookup that returns null leaves the labeled block with that id still set
   * for the error message.
   */
  @NonNull
  public static CliqMsgtypeDisabledAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.disabled_attachment_description;
      FontTextView disabledAttachmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (disabledAttachmentDescription == null) {
        break missingId;
      }

      // The root serves as this layout, so id is not updated and there is no null check. The cast
      // runs before the later lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException as soon as the description is found, before disabled_image is checked.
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
      // Here the time/read-status row is kept as a plain LinearLayout rather than wrapped in a
      // nested binding.
      LinearLayout msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      // Both the root argument and disabledAttachmentLayout are the same view, so the two
      // references stay identical for the life of the binding.
      return new CliqMsgtypeDisabledAttachmentBinding((RelativeLayout) rootView,
          disabledAttachmentDescription, disabledAttachmentLayout, disabledImage,
          msgReadStatusicon, msgTimeReadStatusParent, msgTimeTextview);
    }
    // Resolves the failing id to its full resource name for the message; the error is raised as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
