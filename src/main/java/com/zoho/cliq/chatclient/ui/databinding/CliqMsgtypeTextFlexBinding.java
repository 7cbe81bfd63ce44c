/*
 * Binds the views of the cliq_msgtype_text_flex layout to typed final fields, so callers reach
 * them without repeated id lookups. The two inflate overloads both end in bind, and bind can also
 * take a root that was inflated elsewhere. bind resolves each required child by id and stops with
 * an exception at the first one that is absent, so a returned instance never holds a null view.
 * The root must be a RelativeLayout, and msgTextViewParent is that same root object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * All fields are final and are set once in the private constructor, so the views a binding refers
 * to never change after bind returns.
 */
public final class CliqMsgtypeTextFlexBinding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to RelativeLayout, and getRoot returns it.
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
   * bind does not look this up by id; it assigns the root itself here, so this field and getRoot()
   * are one view.
   */
  @NonNull
  public final RelativeLayout msgTextViewParent;

  /**
   * Holds the binding built from the view with id msg_time_read_status_extra_parent, not the view
   * itself; reach that view's children through this nested binding.
   */
  @NonNull
  public final CliqMsgTimeReadStatusAnimojiBinding msgTimeReadStatusExtraParent;

  @NonNull
  public final LinearLayout msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  @NonNull
  public final RelativeLayout openThreadLayout;

  @NonNull
  public final FontTextView replyCountDescription;

  @NonNull
  public final View seperator;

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
   * Private, so bind is the only way to create an instance; the arguments are stored without
   * checks.
   */
  private CliqMsgtypeTextFlexBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView autoTranslateLoader,
      @NonNull LinearLayout chatwindoweditparent, @NonNull FontTextView chatwindowedittext,
      @NonNull AppCompatImageView msgAutoTranslateIcon, @NonNull MyFlexBoxLayout msgFlexLayout,
      @NonNull ImageView msgReadStatusicon, @NonNull FontTextView msgText,
      @NonNull LinearLayout msgTextFlexParent, @NonNull RelativeLayout msgTextView,
      @NonNull RelativeLayout msgTextViewParent,
      @NonNull CliqMsgTimeReadStatusAnimojiBinding msgTimeReadStatusExtraParent,
      @NonNull LinearLayout msgTimeReadStatusParent, @NonNull FontTextView msgTimeTextview,
      @NonNull RelativeLayout openThreadLayout, @NonNull FontTextView replyCountDescription,
      @NonNull View seperator, @NonNull ImageView threadRightArrow, @NonNull View threadSplitLine,
      @NonNull TextView threadunreadbadge, @NonNull FontTextView translateManual,
      @NonNull LinearLayout unreadparent) {
    this.rootView = rootView;
    this.autoTranslateLoader = autoTranslateLoader;
    this.chatwindoweditparent = chatwindoweditparent;
    this.chatwindowedittext = chatwindowedittext;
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
    this.replyCountDescription = replyCountDescription;
    this.seperator = seperator;
    this.threadRightArrow = threadRightArrow;
    this.threadSplitLine = threadSplitLine;
    this.threadunreadbadge = threadunreadbadge;
    this.translateManual = translateManual;
    this.unreadparent = unreadparent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a container
   * and the view is not attached; the caller must add getRoot() where it belongs.
   */
  @NonNull
  public static CliqMsgtypeTextFlexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgtypeTextFlexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot. Passing parent still lets the inflater build the
    // root's LayoutParams, and attaching by hand below keeps the return value as the layout's own
    // root rather than parent.
    View root = inflater.inflate(R.layout.cliq_msgtype_text_flex, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root, but it must be a RelativeLayout or the casts below throw ClassCastException,
   * and every id below must exist among its descendants.
   */
  @NonNull
  public static CliqMsgtypeTextFlexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before checking for null and breaks out of this labeled block on a
    // miss, so after a break id still names the first absent view. The only exit on success is the
    // return inside the block.
    missingId: {
      id = R.id.auto_translate_loader;
      // findChildViewById returns null rather than throwing when no descendant has the id, and
      // every null check below relies on that.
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

      // The root is cast rather than looked up, so no null check is needed; a root that is not a
      // RelativeLayout throws ClassCastException here, before any later id is checked.
      RelativeLayout msgTextViewParent = (RelativeLayout) rootView;

      id = R.id.msg_time_read_status_extra_parent;
      View msgTimeReadStatusExtraParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusExtraParent == null) {
        break missingId;
      }
      // The view is wrapped by the nested binding's bind before the remaining lookups run, so
      // anything that call throws happens before msg_time_read_status_parent and the later ids are
      // checked.
      CliqMsgTimeReadStatusAnimojiBinding binding_msgTimeReadStatusExtraParent = CliqMsgTimeReadStatusAnimojiBinding.bind(msgTimeReadStatusExtraParent);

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

      // This is reached only when every lookup succeeded; rootView and msgTextViewParent receive
      // the same object.
      return new CliqMsgtypeTextFlexBinding((RelativeLayout) rootView, autoTranslateLoader,
          chatwindoweditparent, chatwindowedittext, msgAutoTranslateIcon, msgFlexLayout,
          msgReadStatusicon, msgText, msgTextFlexParent, msgTextView, msgTextViewParent,
          binding_msgTimeReadStatusExtraParent, msgTimeReadStatusParent, msgTimeTextview,
          openThreadLayout, replyCountDescription, seperator, threadRightArrow, threadSplitLine,
          threadunreadbadge, translateManual, unreadparent);
    }
    // Example: if msg_text is absent but every earlier id is found, the block is left at that
    // check, id still equals R.id.msg_text, and the message carries that id's full resource name
    // as getResourceName formats it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
