/*
 * Ties the views of the R.layout.msgtype_text_flex layout to typed final fields, so callers can
 * reach each child without doing their own lookups. Either inflate overload inflates the layout
 * unattached, adds it to a parent if asked, and hands the root to bind. bind looks up every
 * required child by id in a fixed order and casts the root to RelativeLayout. It wraps the
 * msg_time_read_status_extra_parent child in a nested MsgTimeReadStatusAnimojiBinding. If any
 * required child is absent, no binding is built and a NullPointerException names the resource that
 * was not found; the fields never change after construction.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout;

/**
 * Implements ViewBinding, so code that only needs the root view can treat this like any other
 * binding through getRoot.
 */
public final class MsgtypeTextFlexBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind sets it to the same object it stores in
   * msgTextViewParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView autoTranslateLoader;

  @NonNull
  public final LinearLayout chatwindoweditparent;

  @NonNull
  public final FontTextView chatwindowedittext;

  @NonNull
  public final View closeThreadSeparator;

  @NonNull
  public final LinearLayout llTopAction;

  @NonNull
  public final AppCompatImageView msgAutoTranslateIcon;

  @NonNull
  public final MyFlexBoxLayout msgFlexLayout;

  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final FontTextView msgText;

  @NonNull
  public final LinearLayout msgTextFlexParent;

  @NonNull
  public final RelativeLayout msgTextView;

  /**
   * Not a separate child: bind assigns the cast root itself here, so this and getRoot() return one
   * and the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout msgTextViewParent;

  /**
   * Holds a nested binding instead of a raw view. Its own fields are filled when bind calls
   * MsgTimeReadStatusAnimojiBinding.bind on the child found under
   * msg_time_read_status_extra_parent.
   */
  @NonNull
  public final MsgTimeReadStatusAnimojiBinding msgTimeReadStatusExtraParent;

  @NonNull
  public final LinearLayout msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  @NonNull
  public final RelativeLayout openThreadLayout;

  @NonNull
  public final AppCompatImageView replyCloseThreadIcon;

  @NonNull
  public final FontTextView replyClosedThreadText;

  @NonNull
  public final FontTextView replyCountDescription;

  @NonNull
  public final View seperator;

  /**
   * Holds the stub itself. Inflating a ViewStub removes it from its parent and puts the inflated
   * view in its place, so after inflation this field still refers to the removed stub and not to
   * the new view.
   */
  @NonNull
  public final ViewStub stubNavigateButton;

  @NonNull
  public final ImageView threadRightArrow;

  @NonNull
  public final View threadSplitLine;

  @NonNull
  public final TextView threadunreadbadge;

  @NonNull
  public final FontTextView translateManual;

  @NonNull
  public final LinearLayout unreadparent;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling it.
   */
  private MsgtypeTextFlexBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView autoTranslateLoader, @NonNull LinearLayout chatwindoweditparent,
      @NonNull FontTextView chatwindowedittext, @NonNull View closeThreadSeparator,
      @NonNull LinearLayout llTopAction, @NonNull AppCompatImageView msgAutoTranslateIcon,
      @NonNull MyFlexBoxLayout msgFlexLayout, @NonNull ImageView msgReadStatusicon,
      @NonNull FontTextView msgText, @NonNull LinearLayout msgTextFlexParent,
      @NonNull RelativeLayout msgTextView, @NonNull RelativeLayout msgTextViewParent,
      @NonNull MsgTimeReadStatusAnimojiBinding msgTimeReadStatusExtraParent,
      @NonNull LinearLayout msgTimeReadStatusParent, @NonNull FontTextView msgTimeTextview,
      @NonNull RelativeLayout openThreadLayout, @NonNull AppCompatImageView replyCloseThreadIcon,
      @NonNull FontTextView replyClosedThreadText, @NonNull FontTextView replyCountDescription,
      @NonNull View seperator, @NonNull ViewStub stubNavigateButton,
      @NonNull ImageView threadRightArrow, @NonNull View threadSplitLine,
      @NonNull TextView threadunreadbadge, @NonNull FontTextView translateManual,
      @NonNull LinearLayout unreadparent) {
    this.rootView = rootView;
    this.autoTranslateLoader = autoTranslateLoader;
    this.chatwindoweditparent = chatwindoweditparent;
    this.chatwindowedittext = chatwindowedittext;
    this.closeThreadSeparator = closeThreadSeparator;
    this.llTopAction = llTopAction;
    this.msgAutoTranslateIcon = msgAutoTranslateIcon;
    this.msgFlexLayout = msgFlexLayout;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgText = msgText;
    this.msgTextFlexParent = msgTextFlexParent;
    this.msgTextView = msgTextView;
    this.msgTextViewParent = msgTextViewParent;
    this.msgTimeReadStatusExtraParent = msgTimeReadStatusExtraParent;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgTimeTextview = msgTimeTextview;
    this.openThreadLayout = openThreadLayout;
    this.replyCloseThreadIcon = replyCloseThreadIcon;
    this.replyClosedThreadText = replyClosedThreadText;
    this.replyCountDescription = replyCountDescription;
    this.seperator = seperator;
    this.stubNavigateButton = stubNavigateButton;
    this.threadRightArrow = threadRightArrow;
    this.threadSplitLine = threadSplitLine;
    this.threadunreadbadge = threadunreadbadge;
    this.translateManual = translateManual;
    this.unreadparent = unreadparent;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the root already typed as
   * RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes are dropped because there is no
   * container to build LayoutParams from, and nothing is attached.
   */
  @NonNull
  public static MsgtypeTextFlexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeTextFlexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller wants attaching. The parent then
    // only supplies LayoutParams, and root stays the inflated layout rather than the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.msgtype_text_flex, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only once the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static MsgtypeTextFlexBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    // When several views are absent, only the first in this order is reported. For example, with
    // both msg_text and unreadparent missing, the error names msg_text, because the break happens
    // before unreadparent is searched.
    missingId: {
      id = R.id.auto_translate_loader;
      AppCompatImageView autoTranslateLoader = ViewBindings.findChildViewById(rootView, id);
      if (autoTranslateLoader == null) {
        break missingId;
      }

      id = R.id.chatwindoweditparent;
      LinearLayout chatwindoweditparent = ViewBindings.findChildViewById(rootView, id);
      if (chatwindoweditparent == null) {
        break missingId;
      }

      id = R.id.chatwindowedittext;
      FontTextView chatwindowedittext = ViewBindings.findChildViewById(rootView, id);
      if (chatwindowedittext == null) {
        break missingId;
      }

      id = R.id.close_thread_separator;
      View closeThreadSeparator = ViewBindings.findChildViewById(rootView, id);
      if (closeThreadSeparator == null) {
        break missingId;
      }

      id = R.id.ll_top_action;
      LinearLayout llTopAction = ViewBindings.findChildViewById(rootView, id);
      if (llTopAction == null) {
        break missingId;
      }

      id = R.id.msg_auto_translate_icon;
      AppCompatImageView msgAutoTranslateIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgAutoTranslateIcon == null) {
        break missingId;
      }

      id = R.id.msg_flex_layout;
      MyFlexBoxLayout msgFlexLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgFlexLayout == null) {
        break missingId;
      }

      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      id = R.id.msg_text;
      FontTextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.msg_text_flex_parent;
      LinearLayout msgTextFlexParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTextFlexParent == null) {
        break missingId;
      }

      id = R.id.msg_text_view;
      RelativeLayout msgTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTextView == null) {
        break missingId;
      }

      // No lookup runs here, so id keeps the msg_text_view value. A root that is not a
      // RelativeLayout fails at this cast with ClassCastException instead of the missing-view
      // error.
      RelativeLayout msgTextViewParent = (RelativeLayout) rootView;

      id = R.id.msg_time_read_status_extra_parent;
      // Kept as a plain View because its only use is as the argument to the nested binding's bind.
      View msgTimeReadStatusExtraParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusExtraParent == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates straight out of this method, and the
      // lookups that follow it do not run.
      MsgTimeReadStatusAnimojiBinding binding_msgTimeReadStatusExtraParent = MsgTimeReadStatusAnimojiBinding.bind(msgTimeReadStatusExtraParent);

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

      id = R.id.open_thread_layout;
      RelativeLayout openThreadLayout = ViewBindings.findChildViewById(rootView, id);
      if (openThreadLayout == null) {
        break missingId;
      }

      id = R.id.reply_close_thread_icon;
      AppCompatImageView replyCloseThreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyCloseThreadIcon == null) {
        break missingId;
      }

      id = R.id.reply_closed_thread_text;
      FontTextView replyClosedThreadText = ViewBindings.findChildViewById(rootView, id);
      if (replyClosedThreadText == null) {
        break missingId;
      }

      id = R.id.replyCountDescription;
      FontTextView replyCountDescription = ViewBindings.findChildViewById(rootView, id);
      if (replyCountDescription == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.stub_navigate_button;
      ViewStub stubNavigateButton = ViewBindings.findChildViewById(rootView, id);
      if (stubNavigateButton == null) {
        break missingId;
      }

      id = R.id.thread_right_arrow;
      ImageView threadRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (threadRightArrow == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      id = R.id.threadunreadbadge;
      TextView threadunreadbadge = ViewBindings.findChildViewById(rootView, id);
      if (threadunreadbadge == null) {
        break missingId;
      }

      id = R.id.translate_manual;
      FontTextView translateManual = ViewBindings.findChildViewById(rootView, id);
      if (translateManual == null) {
        break missingId;
      }

      id = R.id.unreadparent;
      LinearLayout unreadparent = ViewBindings.findChildViewById(rootView, id);
      if (unreadparent == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. rootView is cast again for the root field,
      // giving the same object already held in msgTextViewParent.
      return new MsgtypeTextFlexBinding((RelativeLayout) rootView, autoTranslateLoader,
          chatwindoweditparent, chatwindowedittext, closeThreadSeparator, llTopAction,
          msgAutoTranslateIcon, msgFlexLayout, msgReadStatusicon, msgText, msgTextFlexParent,
          msgTextView, msgTextViewParent, binding_msgTimeReadStatusExtraParent,
          msgTimeReadStatusParent, msgTimeTextview, openThreadLayout, replyCloseThreadIcon,
          replyClosedThreadText, replyCountDescription, seperator, stubNavigateButton,
          threadRightArrow, threadSplitLine, threadunreadbadge, translateManual, unreadparent);
    }
    // getResourceName turns the numeric id into a package:type/entry name ending in id/ plus the
    // view's id, so the message names the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a fully filled binding or throws; it never returns null or a binding
    // with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
