/*
 * Exposes the views of the cliq_msgtype_att layout: a LinearLayout root holding ImageViews,
 * FontTextViews, RelativeLayouts, LinearLayouts, a CircularProgressView, a ProgressBar, a
 * CardView, a MyFlexBoxLayout and plain Views. inflate creates the view and hands it to bind. bind
 * looks up each child id in the order written and stops at the first one absent, so every holder
 * it builds has all fields non-null. One child is not stored as a view but wrapped in its own
 * CliqMsgTimeReadStatusBinding, so that part of the layout is reached through a nested holder.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout;

public final class CliqMsgtypeAttBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attActionIcon;

  @NonNull
  public final RelativeLayout attDownloadButton;

  @NonNull
  public final RelativeLayout attDownloadParent;

  @NonNull
  public final FontTextView attFileExt;

  @NonNull
  public final RelativeLayout attIcParent;

  @NonNull
  public final ImageView attIcon;

  @NonNull
  public final FontTextView attName;

  @NonNull
  public final CircularProgressView attProgressbar;

  @NonNull
  public final FontTextView attSize;

  @NonNull
  public final MyFlexBoxLayout commentParent;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final View fileborder;

  @NonNull
  public final FontTextView filecomment;

  @NonNull
  public final RelativeLayout fileparent;

  @NonNull
  public final ImageView imageInfect;

  /**
   * Same object as rootView; bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout msgAttView;

  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final LinearLayout msgTextFlexParent;

  @NonNull
  public final LinearLayout msgTimeReadStatusExtraParent;

  /**
   * A nested holder built from the view with id msg_time_read_status_parent; the views inside it
   * are reached through this binding.
   */
  @NonNull
  public final CliqMsgTimeReadStatusBinding msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  @NonNull
  public final ProgressBar progressInfect;

  @NonNull
  public final View threadSplitLine;

  /**
   * Private, so instances come only from bind, which passes views it has already checked. The
   * argument order must match the call at the end of bind.
   */
  private CliqMsgtypeAttBinding(@NonNull LinearLayout rootView, @NonNull ImageView attActionIcon,
      @NonNull RelativeLayout attDownloadButton, @NonNull RelativeLayout attDownloadParent,
      @NonNull FontTextView attFileExt, @NonNull RelativeLayout attIcParent,
      @NonNull ImageView attIcon, @NonNull FontTextView attName,
      @NonNull CircularProgressView attProgressbar, @NonNull FontTextView attSize,
      @NonNull MyFlexBoxLayout commentParent, @NonNull CardView curvedCardView,
      @NonNull View fileborder, @NonNull FontTextView filecomment,
      @NonNull RelativeLayout fileparent, @NonNull ImageView imageInfect,
      @NonNull LinearLayout msgAttView, @NonNull ImageView msgReadStatusicon,
      @NonNull LinearLayout msgTextFlexParent,
      @NonNull LinearLayout msgTimeReadStatusExtraParent,
      @NonNull CliqMsgTimeReadStatusBinding msgTimeReadStatusParent,
      @NonNull FontTextView msgTimeTextview, @NonNull ProgressBar progressInfect,
      @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.attActionIcon = attActionIcon;
    this.attDownloadButton = attDownloadButton;
    this.attDownloadParent = attDownloadParent;
    this.attFileExt = attFileExt;
    this.attIcParent = attIcParent;
    this.attIcon = attIcon;
    this.attName = attName;
    this.attProgressbar = attProgressbar;
    this.attSize = attSize;
    this.commentParent = commentParent;
    this.curvedCardView = curvedCardView;
    this.fileborder = fileborder;
    this.filecomment = filecomment;
    this.fileparent = fileparent;
    this.imageInfect = imageInfect;
    this.msgAttView = msgAttView;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgTextFlexParent = msgTextFlexParent;
    this.msgTimeReadStatusExtraParent = msgTimeReadStatusExtraParent;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgTimeTextview = msgTimeTextview;
    this.progressInfect = progressInfect;
    this.threadSplitLine = threadSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMsgtypeAttBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no parent-derived layout params and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgtypeAttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params. Attaching is done below and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_msgtype_att, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMsgtypeAttBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when the labelled block is left by a break, it names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.att_action_icon;
      // findChildViewById has a generic return type, so a view of the wrong class with this id
      // fails with ClassCastException at this assignment instead of yielding null.
      ImageView attActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (attActionIcon == null) {
        break missingId;
      }

      id = R.id.att_download_button;
      RelativeLayout attDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (attDownloadButton == null) {
        break missingId;
      }

      id = R.id.att_download_parent;
      RelativeLayout attDownloadParent = ViewBindings.findChildViewById(rootView, id);
      if (attDownloadParent == null) {
        break missingId;
      }

      id = R.id.att_file_ext;
      FontTextView attFileExt = ViewBindings.findChildViewById(rootView, id);
      if (attFileExt == null) {
        break missingId;
      }

      // Lookups run in the order written, and the first miss wins: if att_ic_parent and att_size
      // were both absent, the break happens here and the message names att_ic_parent.
      id = R.id.att_ic_parent;
      RelativeLayout attIcParent = ViewBindings.findChildViewById(rootView, id);
      if (attIcParent == null) {
        break missingId;
      }

      id = R.id.att_icon;
      ImageView attIcon = ViewBindings.findChildViewById(rootView, id);
      if (attIcon == null) {
        break missingId;
      }

      id = R.id.att_name;
      FontTextView attName = ViewBindings.findChildViewById(rootView, id);
      if (attName == null) {
        break missingId;
      }

      id = R.id.att_progressbar;
      CircularProgressView attProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (attProgressbar == null) {
        break missingId;
      }

      id = R.id.att_size;
      FontTextView attSize = ViewBindings.findChildViewById(rootView, id);
      if (attSize == null) {
        break missingId;
      }

      id = R.id.comment_parent;
      MyFlexBoxLayout commentParent = ViewBindings.findChildViewById(rootView, id);
      if (commentParent == null) {
        break missingId;
      }

      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.fileborder;
      // Typed as plain View, so any view class with this id is accepted and no class check
      // happens.
      View fileborder = ViewBindings.findChildViewById(rootView, id);
      if (fileborder == null) {
        break missingId;
      }

      id = R.id.filecomment;
      FontTextView filecomment = ViewBindings.findChildViewById(rootView, id);
      if (filecomment == null) {
        break missingId;
      }

      id = R.id.fileparent;
      RelativeLayout fileparent = ViewBindings.findChildViewById(rootView, id);
      if (fileparent == null) {
        break missingId;
      }

      id = R.id.image_infect;
      ImageView imageInfect = ViewBindings.findChildViewById(rootView, id);
      if (imageInfect == null) {
        break missingId;
      }

      // The root is reused instead of looked up, and a root that is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout msgAttView = (LinearLayout) rootView;

      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      id = R.id.msg_text_flex_parent;
      LinearLayout msgTextFlexParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTextFlexParent == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_extra_parent;
      LinearLayout msgTimeReadStatusExtraParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusExtraParent == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_parent;
      // Fetched as a plain View because it is only handed to the nested binding below, not stored
      // directly.
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out of this method, so the lookups
      // after it never run and the message below is not produced for it.
      CliqMsgTimeReadStatusBinding binding_msgTimeReadStatusParent = CliqMsgTimeReadStatusBinding.bind(msgTimeReadStatusParent);

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      id = R.id.progress_infect;
      ProgressBar progressInfect = ViewBindings.findChildViewById(rootView, id);
      if (progressInfect == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      // Last check; if it passes, every field needed by the constructor is non-null.
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so getRoot() and msgAttView return the same
      // LinearLayout.
      return new CliqMsgtypeAttBinding((LinearLayout) rootView, attActionIcon, attDownloadButton,
          attDownloadParent, attFileExt, attIcParent, attIcon, attName, attProgressbar, attSize,
          commentParent, curvedCardView, fileborder, filecomment, fileparent, imageInfect,
          msgAttView, msgReadStatusicon, msgTextFlexParent, msgTimeReadStatusExtraParent,
          binding_msgTimeReadStatusParent, msgTimeTextview, progressInfect, threadSplitLine);
    }
    // Only reached through a break. id holds the failed lookup, so a missing thread_split_line
    // gives a message ending in the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
