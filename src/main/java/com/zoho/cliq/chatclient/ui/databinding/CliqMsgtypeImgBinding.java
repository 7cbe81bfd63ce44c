/*
 * Connects an inflated message layout that shows an image or video attachment to typed references
 * for its child views, so callers can set the preview, progress ring, caption, file name, size and
 * read status without repeated lookups. The inflate overloads build the layout from
 * cliq_msgtype_img and hand the root to bind, which resolves every child id in a fixed order and
 * only then calls the private constructor. The time and read-status block is not stored as a plain
 * view: bind wraps it in its own CliqMsgTimeReadStatusImgBinding. If any required child is absent,
 * bind throws instead of returning a partly filled binding.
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

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout;

/**
 * Holds one reference per required child of the image message layout, all set once by bind and
 * never reassigned.
 */
public final class CliqMsgtypeImgBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to LinearLayout, so a
   * different root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final MyFlexBoxLayout commentParent;

  @NonNull
  public final CardView curvedCardView;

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
   * The same object as rootView: bind takes it from the root itself instead of looking up a child
   * id, so it is never null.
   */
  @NonNull
  public final LinearLayout msgImgView;

  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final LinearLayout msgTimeReadStatusExtraParent;

  /**
   * A nested binding over the time and read-status block, so its children are reached through this
   * object rather than as fields of this class.
   */
  @NonNull
  public final CliqMsgTimeReadStatusImgBinding msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  @NonNull
  public final View threadSplitLine;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private CliqMsgtypeImgBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView buttonsView,
      @NonNull MyFlexBoxLayout commentParent, @NonNull CardView curvedCardView,
      @NonNull RelativeLayout imagevideoparent, @NonNull FontTextView imgComment,
      @NonNull FontTextView imgFilename, @NonNull CircularProgressView imgProgressbar,
      @NonNull FontTextView imgSize, @NonNull FontTextView imgTranslateManual,
      @NonNull ImageView imgType, @NonNull ImageView imgactionimage,
      @NonNull RelativeLayout imgactionview, @NonNull ImageView msgAttImg,
      @NonNull View msgAttImgBlur, @NonNull LinearLayout msgAttImgBottomview,
      @NonNull RelativeLayout msgAttImgMiddleview, @NonNull RelativeLayout msgAttVidPlay,
      @NonNull ImageView msgAttVidPlayIcon, @NonNull LinearLayout msgImgView,
      @NonNull ImageView msgReadStatusicon, @NonNull LinearLayout msgTimeReadStatusExtraParent,
      @NonNull CliqMsgTimeReadStatusImgBinding msgTimeReadStatusParent,
      @NonNull FontTextView msgTimeTextview, @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.commentParent = commentParent;
    this.curvedCardView = curvedCardView;
    this.imagevideoparent = imagevideoparent;
    this.imgComment = imgComment;
    this.imgFilename = imgFilename;
    this.imgProgressbar = imgProgressbar;
    this.imgSize = imgSize;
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
  }

  /**
   * Callers attach or reuse the layout through this root, for example when the binding serves a
   * list item.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the result has no parent until the caller
   * adds it.
   */
  @NonNull
  public static CliqMsgtypeImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgtypeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches by itself. The parent is still handed to
    // the inflater, and attaching is done explicitly below only when asked.
    View root = inflater.inflate(R.layout.cliq_msgtype_img, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    // All child lookup and validation is left to bind, so both inflate paths and direct bind calls
    // share one set of checks.
    return bind(root);
  }

  /**
   * Resolves the children top to bottom and stops at the first one that is missing. If img_size
   * and thread_split_line were both absent, the exception would name img_size, because its check
   * comes first.
   */
  @NonNull
  public static CliqMsgtypeImgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    // Every successful path returns from inside this block, so reaching the lines after it always
    // means id holds the missing view's id.
    missingId: {
      id = R.id.buttons_view;
      // Each result is checked for null right away, and the id variable is updated just before
      // each lookup so that it always names the view that failed.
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

      // This cast runs only after the seventeen lookups above have passed. A root that is not a
      // LinearLayout therefore fails with ClassCastException rather than the missing-view message.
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
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // The nested bind runs before msg_time_textview and thread_split_line are checked, so any
      // error it raises comes before those later lookups.
      CliqMsgTimeReadStatusImgBinding binding_msgTimeReadStatusParent = CliqMsgTimeReadStatusImgBinding.bind(msgTimeReadStatusParent);

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as msgImgView, so both fields point to the same
      // LinearLayout.
      return new CliqMsgtypeImgBinding((LinearLayout) rootView, buttonsView, commentParent,
          curvedCardView, imagevideoparent, imgComment, imgFilename, imgProgressbar, imgSize,
          imgTranslateManual, imgType, imgactionimage, imgactionview, msgAttImg, msgAttImgBlur,
          msgAttImgBottomview, msgAttImgMiddleview, msgAttVidPlay, msgAttVidPlayIcon, msgImgView,
          msgReadStatusicon, msgTimeReadStatusExtraParent, binding_msgTimeReadStatusParent,
          msgTimeTextview, threadSplitLine);
    }
    // Turns the numeric id into its resource name, so the message names the view instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than a checked exception, so a layout that does not match
    // this binding fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
