/*
 * Binds the dialog_schedule_message_discovery layout, whose root is a ScrollView, to typed fields.
 * inflate builds the tree and calls bind, which finds four child views by id and throws
 * NullPointerException naming the first one absent. The scroll view field is not looked up; it is
 * the root itself, so it and getRoot() return the same object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogScheduleMessageDiscoveryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView dialogScheduleMessageBannerImage;

  @NonNull
  public final ScrollView dialogScheduleMessageBannerScrollview;

  @NonNull
  public final FontTextView dialogScheduleMessageOk;

  @NonNull
  public final FontTextView txtScheduleMsgDesc;

  @NonNull
  public final FontTextView txtScheduleMsgTitle;

  private DialogScheduleMessageDiscoveryBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView dialogScheduleMessageBannerImage,
      @NonNull ScrollView dialogScheduleMessageBannerScrollview,
      @NonNull FontTextView dialogScheduleMessageOk, @NonNull FontTextView txtScheduleMsgDesc,
      @NonNull FontTextView txtScheduleMsgTitle) {
    this.rootView = rootView;
    this.dialogScheduleMessageBannerImage = dialogScheduleMessageBannerImage;
    this.dialogScheduleMessageBannerScrollview = dialogScheduleMessageBannerScrollview;
    this.dialogScheduleMessageOk = dialogScheduleMessageOk;
    this.txtScheduleMsgDesc = txtScheduleMsgDesc;
    this.txtScheduleMsgTitle = txtScheduleMsgTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScheduleMessageDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScheduleMessageDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the inflated ScrollView itself rather
    // than the parent. addView below attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_schedule_message_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScheduleMessageDiscoveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id naming the first absent
    // view in this order.
    missingId: {
      id = R.id.dialog_schedule_message_banner_image;
      AppCompatImageView dialogScheduleMessageBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogScheduleMessageBannerImage == null) {
        break missingId;
      }

      // Taken from the root by a cast, with no lookup or null check. id is not reassigned here, so
      // a failure in a later lookup still reports that later view's id.
      ScrollView dialogScheduleMessageBannerScrollview = (ScrollView) rootView;

      id = R.id.dialog_schedule_message_ok;
      FontTextView dialogScheduleMessageOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogScheduleMessageOk == null) {
        break missingId;
      }

      id = R.id.txt_schedule_msg_desc;
      FontTextView txtScheduleMsgDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtScheduleMsgDesc == null) {
        break missingId;
      }

      id = R.id.txt_schedule_msg_title;
      FontTextView txtScheduleMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtScheduleMsgTitle == null) {
        break missingId;
      }

      // The same cast root fills both rootView and dialogScheduleMessageBannerScrollview.
      return new DialogScheduleMessageDiscoveryBinding((ScrollView) rootView,
          dialogScheduleMessageBannerImage, dialogScheduleMessageBannerScrollview, dialogScheduleMessageOk,
          txtScheduleMsgDesc, txtScheduleMsgTitle);
    }
    // Converts the missing numeric id to its full resource name, so the thrown message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
