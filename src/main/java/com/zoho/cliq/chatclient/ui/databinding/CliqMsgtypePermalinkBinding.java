/*
 * Wraps one inflated R.layout.cliq_msgtype_permalink tree and holds a typed reference to each
 * required child view, so callers can fill the views without repeated lookups. Callers either use
 * one of the two inflate overloads, which both end in bind, or pass an existing root straight to
 * bind. bind finds every child by id in a fixed order and builds two nested
 * CliqMsgTimeReadStatusBinding objects from their container views. The first id that is not found
 * stops the lookup and raises a NullPointerException naming that resource. A finished instance
 * exposes only final fields and the root, so it holds no state that changes later.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Every field is final and set once in the private constructor, so an instance always refers to
 * the views under the single root it was built from.
 */
public final class CliqMsgtypePermalinkBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the View it receives to this type, so a root of any other
   * class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView bcPermalinkDesc;

  @NonNull
  public final LinearLayout bcPermalinkParent;

  @NonNull
  public final LinearLayout bcPermalinkSubscribeParent;

  @NonNull
  public final ProgressBar bcPermalinkSubscribeProgress;

  @NonNull
  public final FontTextView bcPermalinkSubscribeText;

  @NonNull
  public final ImageView bcPermalinkSubscribeTick;

  @NonNull
  public final ImageView bcPermalinkSubscribersImg;

  @NonNull
  public final LinearLayout bcPermalinkSubscribersLayout;

  @NonNull
  public final FontTextView bcPermalinkSubscribersText;

  @NonNull
  public final FontTextView bcPermalinkTitle;

  @NonNull
  public final ImageView bcPermalinkTitleEnd;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final CardView msgAttCard;

  @NonNull
  public final CardView msgAttExtnCard;

  @NonNull
  public final ImageView msgAttExtnImg;

  @NonNull
  public final FontTextView msgAttExtnTxt;

  @NonNull
  public final ImageView msgAttImg;

  @NonNull
  public final FontTextView msgContent;

  @NonNull
  public final FontTextView msgDesc;

  @NonNull
  public final FontTextView msgPermalinkChatTitle;

  @NonNull
  public final LinearLayout msgPermalinkContentParent;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View msgPermalinkLadder;

  @NonNull
  public final LinearLayout msgPermalinkParent;

  @NonNull
  public final ImageView msgPermalinkSenderImg;

  @NonNull
  public final FontTextView msgPermalinkSenderText;

  @NonNull
  public final FontTextView msgPermalinkTitle;

  @NonNull
  public final LinearLayout msgPermalinkTitleParent;

  /**
   * Unlike the other fields, this is a nested binding rather than a view, and the included
   * container's own children are reached through it.
   */
  @NonNull
  public final CliqMsgTimeReadStatusBinding msgTimeReadStatusExtraParent;

  /**
   * Second nested binding of the same type, built from a different container id, so it does not
   * share a container with msgTimeReadStatusExtraParent.
   */
  @NonNull
  public final CliqMsgTimeReadStatusBinding msgTimeReadStatusParent;

  @NonNull
  public final ImageView permalinkImg;

  @NonNull
  public final LinearLayout permalinkParent;

  /**
   * Typed as plain View like msgPermalinkLadder, so any view class in the layout with this id
   * satisfies the lookup.
   */
  @NonNull
  public final View threadSplitLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself does no checks.
   */
  private CliqMsgtypePermalinkBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView bcPermalinkDesc, @NonNull LinearLayout bcPermalinkParent,
      @NonNull LinearLayout bcPermalinkSubscribeParent,
      @NonNull ProgressBar bcPermalinkSubscribeProgress,
      @NonNull FontTextView bcPermalinkSubscribeText, @NonNull ImageView bcPermalinkSubscribeTick,
      @NonNull ImageView bcPermalinkSubscribersImg,
      @NonNull LinearLayout bcPermalinkSubscribersLayout,
      @NonNull FontTextView bcPermalinkSubscribersText, @NonNull FontTextView bcPermalinkTitle,
      @NonNull ImageView bcPermalinkTitleEnd, @NonNull CardView curvedCardView,
      @NonNull CardView msgAttCard, @NonNull CardView msgAttExtnCard,
      @NonNull ImageView msgAttExtnImg, @NonNull FontTextView msgAttExtnTxt,
      @NonNull ImageView msgAttImg, @NonNull FontTextView msgContent,
      @NonNull FontTextView msgDesc, @NonNull FontTextView msgPermalinkChatTitle,
      @NonNull LinearLayout msgPermalinkContentParent, @NonNull View msgPermalinkLadder,
      @NonNull LinearLayout msgPermalinkParent, @NonNull ImageView msgPermalinkSenderImg,
      @NonNull FontTextView msgPermalinkSenderText, @NonNull FontTextView msgPermalinkTitle,
      @NonNull LinearLayout msgPermalinkTitleParent,
      @NonNull CliqMsgTimeReadStatusBinding msgTimeReadStatusExtraParent,
      @NonNull CliqMsgTimeReadStatusBinding msgTimeReadStatusParent,
      @NonNull ImageView permalinkImg, @NonNull LinearLayout permalinkParent,
      @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.bcPermalinkDesc = bcPermalinkDesc;
    this.bcPermalinkParent = bcPermalinkParent;
    this.bcPermalinkSubscribeParent = bcPermalinkSubscribeParent;
    this.bcPermalinkSubscribeProgress = bcPermalinkSubscribeProgress;
    this.bcPermalinkSubscribeText = bcPermalinkSubscribeText;
    this.bcPermalinkSubscribeTick = bcPermalinkSubscribeTick;
    this.bcPermalinkSubscribersImg = bcPermalinkSubscribersImg;
    this.bcPermalinkSubscribersLayout = bcPermalinkSubscribersLayout;
    this.bcPermalinkSubscribersText = bcPermalinkSubscribersText;
    this.bcPermalinkTitle = bcPermalinkTitle;
    this.bcPermalinkTitleEnd = bcPermalinkTitleEnd;
    this.curvedCardView = curvedCardView;
    this.msgAttCard = msgAttCard;
    this.msgAttExtnCard = msgAttExtnCard;
    this.msgAttExtnImg = msgAttExtnImg;
    this.msgAttExtnTxt = msgAttExtnTxt;
    this.msgAttImg = msgAttImg;
    this.msgContent = msgContent;
    this.msgDesc = msgDesc;
    this.msgPermalinkChatTitle = msgPermalinkChatTitle;
    this.msgPermalinkContentParent = msgPermalinkContentParent;
    this.msgPermalinkLadder = msgPermalinkLadder;
    this.msgPermalinkParent = msgPermalinkParent;
    this.msgPermalinkSenderImg = msgPermalinkSenderImg;
    this.msgPermalinkSenderText = msgPermalinkSenderText;
    this.msgPermalinkTitle = msgPermalinkTitle;
    this.msgPermalinkTitleParent = msgPermalinkTitleParent;
    this.msgTimeReadStatusExtraParent = msgTimeReadStatusExtraParent;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.permalinkImg = permalinkImg;
    this.permalinkParent = permalinkParent;
    this.threadSplitLine = threadSplitLine;
  }

  /**
   * Satisfies ViewBinding by returning the exact view that bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not resolved against any container, and
   * the returned tree is unattached until the caller adds getRoot somewhere.
   */
  @NonNull
  public static CliqMsgtypePermalinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it supplies the layout params for the root even if attachment is left
   * to the caller.
   */
  @NonNull
  public static CliqMsgtypePermalinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the return value the layout root
    // itself; with true, LayoutInflater would return the parent, and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.cliq_msgtype_permalink, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so a parent is
    // required whenever attachment is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing id still throws even though the root is
    // already a child of the parent.
    return bind(root);
  }

  /**
   * Resolves each id with ViewBindings.findChildViewById, which searches the descendants of
   * rootView. The order of the checks decides which id is reported when several are missing: for
   * example, if both msg_desc and permalink_img were absent, msg_desc is checked first and is the
   * one named in the exception.
   */
  @NonNull
  public static CliqMsgtypePermalinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup, so at any break it holds exactly the id that failed
      // and nothing earlier.
      id = R.id.bc_permalink_desc;
      FontTextView bcPermalinkDesc = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkDesc == null) {
        break missingId;
      }

      id = R.id.bc_permalink_parent;
      LinearLayout bcPermalinkParent = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkParent == null) {
        break missingId;
      }

      id = R.id.bc_permalink_subscribe_parent;
      LinearLayout bcPermalinkSubscribeParent = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkSubscribeParent == null) {
        break missingId;
      }

      id = R.id.bc_permalink_subscribe_progress;
      ProgressBar bcPermalinkSubscribeProgress = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkSubscribeProgress == null) {
        break missingId;
      }

      id = R.id.bc_permalink_subscribe_text;
      FontTextView bcPermalinkSubscribeText = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkSubscribeText == null) {
        break missingId;
      }

      id = R.id.bc_permalink_subscribe_tick;
      ImageView bcPermalinkSubscribeTick = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkSubscribeTick == null) {
        break missingId;
      }

      id = R.id.bc_permalink_subscribers_img;
      ImageView bcPermalinkSubscribersImg = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkSubscribersImg == null) {
        break missingId;
      }

      id = R.id.bc_permalink_subscribers_layout;
      LinearLayout bcPermalinkSubscribersLayout = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkSubscribersLayout == null) {
        break missingId;
      }

      id = R.id.bc_permalink_subscribers_text;
      FontTextView bcPermalinkSubscribersText = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkSubscribersText == null) {
        break missingId;
      }

      id = R.id.bc_permalink_title;
      FontTextView bcPermalinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkTitle == null) {
        break missingId;
      }

      id = R.id.bc_permalink_title_end;
      ImageView bcPermalinkTitleEnd = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkTitleEnd == null) {
        break missingId;
      }

      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.msg_att_card;
      CardView msgAttCard = ViewBindings.findChildViewById(rootView, id);
      if (msgAttCard == null) {
        break missingId;
      }

      id = R.id.msg_att_extn_card;
      CardView msgAttExtnCard = ViewBindings.findChildViewById(rootView, id);
      if (msgAttExtnCard == null) {
        break missingId;
      }

      id = R.id.msg_att_extn_img;
      ImageView msgAttExtnImg = ViewBindings.findChildViewById(rootView, id);
      if (msgAttExtnImg == null) {
        break missingId;
      }

      id = R.id.msg_att_extn_txt;
      FontTextView msgAttExtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (msgAttExtnTxt == null) {
        break missingId;
      }

      id = R.id.msg_att_img;
      ImageView msgAttImg = ViewBindings.findChildViewById(rootView, id);
      if (msgAttImg == null) {
        break missingId;
      }

      id = R.id.msg_content;
      FontTextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_desc;
      FontTextView msgDesc = ViewBindings.findChildViewById(rootView, id);
      if (msgDesc == null) {
        break missingId;
      }

      id = R.id.msg_permalink_chat_title;
      FontTextView msgPermalinkChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgPermalinkChatTitle == null) {
        break missingId;
      }

      id = R.id.msg_permalink_content_parent;
      LinearLayout msgPermalinkContentParent = ViewBindings.findChildViewById(rootView, id);
      if (msgPermalinkContentParent == null) {
        break missingId;
      }

      id = R.id.msg_permalink_ladder;
      View msgPermalinkLadder = ViewBindings.findChildViewById(rootView, id);
      if (msgPermalinkLadder == null) {
        break missingId;
      }

      id = R.id.msg_permalink_parent;
      LinearLayout msgPermalinkParent = ViewBindings.findChildViewById(rootView, id);
      if (msgPermalinkParent == null) {
        break missingId;
      }

      id = R.id.msg_permalink_sender_img;
      ImageView msgPermalinkSenderImg = ViewBindings.findChildViewById(rootView, id);
      if (msgPermalinkSenderImg == null) {
        break missingId;
      }

      id = R.id.msg_permalink_sender_text;
      FontTextView msgPermalinkSenderText = ViewBindings.findChildViewById(rootView, id);
      if (msgPermalinkSenderText == null) {
        break missingId;
      }

      id = R.id.msg_permalink_title;
      FontTextView msgPermalinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgPermalinkTitle == null) {
        break missingId;
      }

      id = R.id.msg_permalink_title_parent;
      LinearLayout msgPermalinkTitleParent = ViewBindings.findChildViewById(rootView, id);
      if (msgPermalinkTitleParent == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_extra_parent;
      // Looked up as a plain View because the nested binding is built from the container alone;
      // the null check has to come before the nested bind is called on it.
      View msgTimeReadStatusExtraParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusExtraParent == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so any failure inside the nested bind propagates
      // unchanged out of this method.
      CliqMsgTimeReadStatusBinding binding_msgTimeReadStatusExtraParent = CliqMsgTimeReadStatusBinding.bind(msgTimeReadStatusExtraParent);

      id = R.id.msg_time_read_status_parent;
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // Follows the same pattern for the second container. If this lookup or bind fails, the
      // nested binding already built for the extra container is simply dropped.
      CliqMsgTimeReadStatusBinding binding_msgTimeReadStatusParent = CliqMsgTimeReadStatusBinding.bind(msgTimeReadStatusParent);

      id = R.id.permalink_img;
      ImageView permalinkImg = ViewBindings.findChildViewById(rootView, id);
      if (permalinkImg == null) {
        break missingId;
      }

      id = R.id.permalink_parent;
      LinearLayout permalinkParent = ViewBindings.findChildViewById(rootView, id);
      if (permalinkParent == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // The cast of the root happens only after every child has been found, so a root of the wrong
      // type shows up as ClassCastException only when all ids exist.
      return new CliqMsgtypePermalinkBinding((LinearLayout) rootView, bcPermalinkDesc,
          bcPermalinkParent, bcPermalinkSubscribeParent, bcPermalinkSubscribeProgress,
          bcPermalinkSubscribeText, bcPermalinkSubscribeTick, bcPermalinkSubscribersImg,
          bcPermalinkSubscribersLayout, bcPermalinkSubscribersText, bcPermalinkTitle,
          bcPermalinkTitleEnd, curvedCardView, msgAttCard, msgAttExtnCard, msgAttExtnImg,
          msgAttExtnTxt, msgAttImg, msgContent, msgDesc, msgPermalinkChatTitle,
          msgPermalinkContentParent, msgPermalinkLadder, msgPermalinkParent, msgPermalinkSenderImg,
          msgPermalinkSenderText, msgPermalinkTitle, msgPermalinkTitleParent,
          binding_msgTimeReadStatusExtraParent, binding_msgTimeReadStatusParent, permalinkImg,
          permalinkParent, threadSplitLine);
    }
    // Reached only through a break. getResourceName turns the numeric id left in id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind never returns null, which matches its
    // @NonNull annotation; callers that catch failures must expect NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
