/*
 * Gives typed access to the msgtype_img layout: twenty-seven views looked up by id, plus the
 * LinearLayout root, which is also exposed as msgImgView. inflate creates the tree and hands it to
 * bind, which resolves each view by id in a fixed order. bind returns an instance only when every
 * view is present. One entry, msg_time_read_status_parent, is not stored as a view; it is wrapped
 * in its own MsgTimeReadStatusImgBinding built from that subtree. Any missing id makes bind throw
 * a NullPointerException naming it, so a layout that lacks a view fails as soon as bind runs.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout;

public final class MsgtypeImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available here without a cast; the same holds
   * for msgAttImgBlur and threadSplitLine.
   */
  @NonNull
  public final View buttonLineSeparator;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final MyFlexBoxLayout commentParent;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final FlexboxLayout flexboxButtons;

  @NonNull
  public final RelativeLayout imagevideoparent;

  @NonNull
  public final FontTextView imgComment;

  @NonNull
  public final FontTextView imgFilename;

  @NonNull
  public final CircularProgressView imgProgressbar;

  @NonNull
  public final FontTextView imgSize;

  @NonNull
  public final LinearLayout imgSizeLayout;

  @NonNull
  public final FontTextView imgTranslateManual;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final ImageView imgactionimage;

  @NonNull
  public final RelativeLayout imgactionview;

  @NonNull
  public final ImageView msgAttImg;

  @NonNull
  public final View msgAttImgBlur;

  @NonNull
  public final LinearLayout msgAttImgBottomview;

  @NonNull
  public final RelativeLayout msgAttImgMiddleview;

  @NonNull
  public final RelativeLayout msgAttVidPlay;

  @NonNull
  public final ImageView msgAttVidPlayIcon;

  /**
   * Same object as rootView and getRoot(): bind casts the root instead of searching for a child
   * with this id.
   */
  @NonNull
  public final LinearLayout msgImgView;

  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final LinearLayout msgTimeReadStatusExtraParent;

  /**
   * A nested binding object rather than a view; the views under msg_time_read_status_parent are
   * reached through it.
   */
  @NonNull
  public final MsgTimeReadStatusImgBinding msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  @NonNull
  public final View threadSplitLine;

  @NonNull
  public final FontTextView tvAttachmentTitle;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * msgImgView.
   */
  private MsgtypeImgBinding(@NonNull LinearLayout rootView, @NonNull View buttonLineSeparator,
      @NonNull RecyclerView buttonsView, @NonNull MyFlexBoxLayout commentParent,
      @NonNull CardView curvedCardView, @NonNull FlexboxLayout flexboxButtons,
      @NonNull RelativeLayout imagevideoparent, @NonNull FontTextView imgComment,
      @NonNull FontTextView imgFilename, @NonNull CircularProgressView imgProgressbar,
      @NonNull FontTextView imgSize, @NonNull LinearLayout imgSizeLayout,
      @NonNull FontTextView imgTranslateManual, @NonNull ImageView imgType,
      @NonNull ImageView imgactionimage, @NonNull RelativeLayout imgactionview,
      @NonNull ImageView msgAttImg, @NonNull View msgAttImgBlur,
      @NonNull LinearLayout msgAttImgBottomview, @NonNull RelativeLayout msgAttImgMiddleview,
      @NonNull RelativeLayout msgAttVidPlay, @NonNull ImageView msgAttVidPlayIcon,
      @NonNull LinearLayout msgImgView, @NonNull ImageView msgReadStatusicon,
      @NonNull LinearLayout msgTimeReadStatusExtraParent,
      @NonNull MsgTimeReadStatusImgBinding msgTimeReadStatusParent,
      @NonNull FontTextView msgTimeTextview, @NonNull View threadSplitLine,
      @NonNull FontTextView tvAttachmentTitle) {
    this.rootView = rootView;
    this.buttonLineSeparator = buttonLineSeparator;
    this.buttonsView = buttonsView;
    this.commentParent = commentParent;
    this.curvedCardView = curvedCardView;
    this.flexboxButtons = flexboxButtons;
    this.imagevideoparent = imagevideoparent;
    this.imgComment = imgComment;
    this.imgFilename = imgFilename;
    this.imgProgressbar = imgProgressbar;
    this.imgSize = imgSize;
    this.imgSizeLayout = imgSizeLayout;
    this.imgTranslateManual = imgTranslateManual;
    this.imgType = imgType;
    this.imgactionimage = imgactionimage;
    this.imgactionview = imgactionview;
    this.msgAttImg = msgAttImg;
    this.msgAttImgBlur = msgAttImgBlur;
    this.msgAttImgBottomview = msgAttImgBottomview;
    this.msgAttImgMiddleview = msgAttImgMiddleview;
    this.msgAttVidPlay = msgAttVidPlay;
    this.msgAttVidPlayIcon = msgAttVidPlayIcon;
    this.msgImgView = msgImgView;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgTimeReadStatusExtraParent = msgTimeReadStatusExtraParent;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgTimeTextview = msgTimeTextview;
    this.threadSplitLine = threadSplitLine;
    this.tvAttachmentTitle = tvAttachmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgtypeImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's XML layout params are not
    // applied; use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent, if any, only shapes layout params, and
    // the addView below does the attaching. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.msgtype_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgtypeImgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each step sets id before its lookup, so a break leaves id at the first
    // missing view and skips every later check.
    missingId: {
      id = R.id.button_line_separator;
      View buttonLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonLineSeparator == null) {
        break missingId;
      }

      id = R.id.buttons_view;
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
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

      id = R.id.flexbox_buttons;
      FlexboxLayout flexboxButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexboxButtons == null) {
        break missingId;
      }

      id = R.id.imagevideoparent;
      RelativeLayout imagevideoparent = ViewBindings.findChildViewById(rootView, id);
      if (imagevideoparent == null) {
        break missingId;
      }

      id = R.id.img_comment;
      FontTextView imgComment = ViewBindings.findChildViewById(rootView, id);
      if (imgComment == null) {
        break missingId;
      }

      id = R.id.img_filename;
      FontTextView imgFilename = ViewBindings.findChildViewById(rootView, id);
      if (imgFilename == null) {
        break missingId;
      }

      id = R.id.img_progressbar;
      CircularProgressView imgProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (imgProgressbar == null) {
        break missingId;
      }

      id = R.id.img_size;
      FontTextView imgSize = ViewBindings.findChildViewById(rootView, id);
      if (imgSize == null) {
        break missingId;
      }

      id = R.id.img_size_layout;
      LinearLayout imgSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgSizeLayout == null) {
        break missingId;
      }

      id = R.id.img_translate_manual;
      FontTextView imgTranslateManual = ViewBindings.findChildViewById(rootView, id);
      if (imgTranslateManual == null) {
        break missingId;
      }

      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.imgactionimage;
      ImageView imgactionimage = ViewBindings.findChildViewById(rootView, id);
      if (imgactionimage == null) {
        break missingId;
      }

      id = R.id.imgactionview;
      RelativeLayout imgactionview = ViewBindings.findChildViewById(rootView, id);
      if (imgactionview == null) {
        break missingId;
      }

      id = R.id.msg_att_img;
      ImageView msgAttImg = ViewBindings.findChildViewById(rootView, id);
      if (msgAttImg == null) {
        break missingId;
      }

      id = R.id.msg_att_img_blur;
      View msgAttImgBlur = ViewBindings.findChildViewById(rootView, id);
      if (msgAttImgBlur == null) {
        break missingId;
      }

      id = R.id.msg_att_img_bottomview;
      LinearLayout msgAttImgBottomview = ViewBindings.findChildViewById(rootView, id);
      if (msgAttImgBottomview == null) {
        break missingId;
      }

      id = R.id.msg_att_img_middleview;
      RelativeLayout msgAttImgMiddleview = ViewBindings.findChildViewById(rootView, id);
      if (msgAttImgMiddleview == null) {
        break missingId;
      }

      id = R.id.msg_att_vid_play;
      RelativeLayout msgAttVidPlay = ViewBindings.findChildViewById(rootView, id);
      if (msgAttVidPlay == null) {
        break missingId;
      }

      id = R.id.msg_att_vid_play_icon;
      ImageView msgAttVidPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgAttVidPlayIcon == null) {
        break missingId;
      }

      // Runs only after the twenty-one lookups above succeed; a root that is not a LinearLayout
      // throws ClassCastException here, and the ids below are never checked.
      LinearLayout msgImgView = (LinearLayout) rootView;

      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_extra_parent;
      LinearLayout msgTimeReadStatusExtraParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusExtraParent == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_parent;
      // Found as a plain View because it is handed to the nested binding rather than stored; this
      // null check reports the container's own id when it is absent.
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // This nested bind runs before msg_time_textview, thread_split_line and tv_attachment_title
      // are checked, so any exception it raises surfaces first, from that class rather than this
      // one.
      MsgTimeReadStatusImgBinding binding_msgTimeReadStatusParent = MsgTimeReadStatusImgBinding.bind(msgTimeReadStatusParent);

      id = R.id.msg_time_textview;
      // Like msg_read_statusicon, this id is searched from rootView, independently of the nested
      // binding, so the field holds whatever view that search returns for the id.
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      id = R.id.tv_attachment_title;
      FontTextView tvAttachmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentTitle == null) {
        break missingId;
      }

      // msgImgView, the cast root, fills both the rootView and msgImgView slots, so the two fields
      // always refer to one object.
      return new MsgtypeImgBinding(msgImgView, buttonLineSeparator, buttonsView, commentParent,
          curvedCardView, flexboxButtons, imagevideoparent, imgComment, imgFilename, imgProgressbar,
          imgSize, imgSizeLayout, imgTranslateManual, imgType, imgactionimage, imgactionview,
          msgAttImg, msgAttImgBlur, msgAttImgBottomview, msgAttImgMiddleview, msgAttVidPlay,
          msgAttVidPlayIcon, msgImgView, msgReadStatusicon, msgTimeReadStatusExtraParent,
          binding_msgTimeReadStatusParent, msgTimeTextview, threadSplitLine, tvAttachmentTitle);
    }
    // Example: with a layout lacking img_size_layout, ten lookups pass and id stays
    // R.id.img_size_layout. getResourceName turns it into its package:type/entry name, and the
    // exception message is "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
