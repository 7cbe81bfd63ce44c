/*
 * Binds the layout for a data-cleanup message and gives typed access to its views, including a
 * nested binding for the time and read-status area. The inflate methods build the tree from the
 * layout resource and then call bind. Bind checks each required id in order, treats the root
 * itself as one of the exposed views, and throws a NullPointerException naming the first id it
 * cannot find. All references are final and set once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout;

public final class MsgtypeDataCleanupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final RelativeLayout cleanupMessageParent;

  @NonNull
  public final FontTextView comment;

  @NonNull
  public final MyFlexBoxLayout commentParent;

  @NonNull
  public final CardView curvedCardView;

  /**
   * The same object as getRoot(): bind assigns the root itself here instead of looking it up.
   */
  @NonNull
  public final LinearLayout msgDataCleanUpView;

  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final FontTextView msgText;

  @NonNull
  public final LinearLayout msgTextFlexParent;

  @NonNull
  public final LinearLayout msgTimeReadStatusExtraParent;

  /**
   * Uses MsgTimeReadStatusBinding, not the audio variant, so the views reachable through it are
   * whatever that binding exposes.
   */
  @NonNull
  public final MsgTimeReadStatusBinding msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  @NonNull
  public final View threadSplitLine;

  /**
   * Private; only bind calls it, after every lookup has succeeded. rootView and msgDataCleanUpView
   * receive the same instance.
   */
  private MsgtypeDataCleanupBinding(@NonNull LinearLayout rootView, @NonNull View border,
      @NonNull RelativeLayout cleanupMessageParent, @NonNull FontTextView comment,
      @NonNull MyFlexBoxLayout commentParent, @NonNull CardView curvedCardView,
      @NonNull LinearLayout msgDataCleanUpView, @NonNull ImageView msgReadStatusicon,
      @NonNull FontTextView msgText, @NonNull LinearLayout msgTextFlexParent,
      @NonNull LinearLayout msgTimeReadStatusExtraParent,
      @NonNull MsgTimeReadStatusBinding msgTimeReadStatusParent,
      @NonNull FontTextView msgTimeTextview, @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.border = border;
    this.cleanupMessageParent = cleanupMessageParent;
    this.comment = comment;
    this.commentParent = commentParent;
    this.curvedCardView = curvedCardView;
    this.msgDataCleanUpView = msgDataCleanUpView;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgText = msgText;
    this.msgTextFlexParent = msgTextFlexParent;
    this.msgTimeReadStatusExtraParent = msgTimeReadStatusExtraParent;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgTimeTextview = msgTimeTextview;
    this.threadSplitLine = threadSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgtypeDataCleanupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeDataCleanupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call so the inflater returns the new root; attaching
    // is done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.msgtype_data_cleanup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding or throws; it never returns null or a partly filled object.
   */
  @NonNull
  public static MsgtypeDataCleanupBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Each lookup sets id first, so a break on a null result leaves the id of the failing view
      // available for the message.
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.cleanup_message_parent;
      RelativeLayout cleanupMessageParent = ViewBindings.findChildViewById(rootView, id);
      if (cleanupMessageParent == null) {
        break missingId;
      }

      id = R.id.comment;
      FontTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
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

      // No lookup and no null check here: findChildViewById searches only descendants, so the root
      // would never be found by its own id. id is not updated, so the error message never names
      // this view. A root that is not a LinearLayout fails here with a ClassCastException, before
      // the remaining lookups run.
      LinearLayout msgDataCleanUpView = (LinearLayout) rootView;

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

      id = R.id.msg_time_read_status_extra_parent;
      LinearLayout msgTimeReadStatusExtraParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusExtraParent == null) {
        break missingId;
      }

      // The include's root is checked as a plain View first, so a missing include is reported
      // under msg_time_read_status_parent.
      id = R.id.msg_time_read_status_parent;
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // The nested bind searches only inside the included subtree, and it runs before
      // msg_time_textview and thread_split_line are checked.
      MsgTimeReadStatusBinding binding_msgTimeReadStatusParent = MsgTimeReadStatusBinding.bind(msgTimeReadStatusParent);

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

      // The root is passed twice, once as rootView and once through msgDataCleanUpView, and both
      // fields end up referring to one view.
      return new MsgtypeDataCleanupBinding((LinearLayout) rootView, border, cleanupMessageParent,
          comment, commentParent, curvedCardView, msgDataCleanUpView, msgReadStatusicon, msgText,
          msgTextFlexParent, msgTimeReadStatusExtraParent, binding_msgTimeReadStatusParent,
          msgTimeTextview, threadSplitLine);
    }
    // Example: if every lookup before msg_text succeeds and msg_text is absent, id holds
    // R.id.msg_text, and the exception message ends with that resource's name in
    // package:id/msg_text form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
