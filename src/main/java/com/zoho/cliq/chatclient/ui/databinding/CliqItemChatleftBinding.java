/*
 * Holds typed references to thirty-three views of the cliq_item_chatleft layout under a
 * RelativeLayout root. These are plain framework views, views from the ui.views package such as
 * DashedLineView, BoundedLinearLayout, CustomCheckBox and FontTextView, and thirteen ViewStub
 * placeholders. Callers either use inflate, which builds the tree and then calls bind, or call
 * bind on a tree they already have. bind resolves every required id in one fixed sequence and
 * passes the results to the private constructor, so any existing binding has all fields set. The
 * first id not found ends the sequence with a NullPointerException naming it.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.BoundedLinearLayout;
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.DashedLineView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemChatleftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DashedLineView bottomdash;

  @NonNull
  public final ViewStub chatLoadMoreViewstub;

  @NonNull
  public final ViewStub chatReplyStub;

  @NonNull
  public final LinearLayout chatitemparent;

  @NonNull
  public final LinearLayout chattimeparent;

  @NonNull
  public final ViewStub commandNameViewStub;

  @NonNull
  public final FontTextView datetext;

  @NonNull
  public final View foregroundselectionview;

  @NonNull
  public final ViewStub itemChatForwardStub;

  @NonNull
  public final ViewStub itemChatPostFromThreadStub;

  @NonNull
  public final ViewStub mentionAddParentViewstub;

  @NonNull
  public final CustomCheckBox messagecheckbox;

  @NonNull
  public final RelativeLayout messagecontentview;

  @NonNull
  public final View messagesHistoryReplacer;

  @NonNull
  public final ViewStub messagesHistoryViewStub;

  @NonNull
  public final LinearLayout messagesmainview;

  @NonNull
  public final LinearLayout msgcontenview;

  @NonNull
  public final BoundedLinearLayout msgtypesHolder;

  @NonNull
  public final LinearLayout msgtypesHolderParent;

  @NonNull
  public final LinearLayout nameHeaderLayout;

  @NonNull
  public final ImageView pinview;

  @NonNull
  public final ViewStub reactionListViewStub;

  @NonNull
  public final ImageView resendLayoutImage;

  @NonNull
  public final ImageView senderdp;

  @NonNull
  public final FontTextView sendernameview;

  @NonNull
  public final ImageView starview;

  @NonNull
  public final ViewStub statustextviewparentViewStub;

  @NonNull
  public final ImageView swipeReplyParent;

  @NonNull
  public final ViewStub threadInfoLayoutViewStub;

  @NonNull
  public final DashedLineView topdash;

  @NonNull
  public final ViewStub transcriptLoadingViewstump;

  @NonNull
  public final ViewStub unreadlayoutViewstump;

  @NonNull
  public final ViewStub visibleOnlyToYou;

  /**
   * Takes the root and then the thirty-three views in the same id-sorted order bind resolves them.
   * It is private, so bind is the only path that creates a binding.
   */
  private CliqItemChatleftBinding(@NonNull RelativeLayout rootView,
      @NonNull DashedLineView bottomdash, @NonNull ViewStub chatLoadMoreViewstub,
      @NonNull ViewStub chatReplyStub, @NonNull LinearLayout chatitemparent,
      @NonNull LinearLayout chattimeparent, @NonNull ViewStub commandNameViewStub,
      @NonNull FontTextView datetext, @NonNull View foregroundselectionview,
      @NonNull ViewStub itemChatForwardStub, @NonNull ViewStub itemChatPostFromThreadStub,
      @NonNull ViewStub mentionAddParentViewstub, @NonNull CustomCheckBox messagecheckbox,
      @NonNull RelativeLayout messagecontentview, @NonNull View messagesHistoryReplacer,
      @NonNull ViewStub messagesHistoryViewStub, @NonNull LinearLayout messagesmainview,
      @NonNull LinearLayout msgcontenview, @NonNull BoundedLinearLayout msgtypesHolder,
      @NonNull LinearLayout msgtypesHolderParent, @NonNull LinearLayout nameHeaderLayout,
      @NonNull ImageView pinview, @NonNull ViewStub reactionListViewStub,
      @NonNull ImageView resendLayoutImage, @NonNull ImageView senderdp,
      @NonNull FontTextView sendernameview, @NonNull ImageView starview,
      @NonNull ViewStub statustextviewparentViewStub, @NonNull ImageView swipeReplyParent,
      @NonNull ViewStub threadInfoLayoutViewStub, @NonNull DashedLineView topdash,
      @NonNull ViewStub transcriptLoadingViewstump, @NonNull ViewStub unreadlayoutViewstump,
      @NonNull ViewStub visibleOnlyToYou) {
    // Plain field copies with no checks; the non-null guarantees come entirely from bind.
    this.rootView = rootView;
    this.bottomdash = bottomdash;
    this.chatLoadMoreViewstub = chatLoadMoreViewstub;
    this.chatReplyStub = chatReplyStub;
    this.chatitemparent = chatitemparent;
    this.chattimeparent = chattimeparent;
    this.commandNameViewStub = commandNameViewStub;
    this.datetext = datetext;
    this.foregroundselectionview = foregroundselectionview;
    this.itemChatForwardStub = itemChatForwardStub;
    this.itemChatPostFromThreadStub = itemChatPostFromThreadStub;
    this.mentionAddParentViewstub = mentionAddParentViewstub;
    this.messagecheckbox = messagecheckbox;
    this.messagecontentview = messagecontentview;
    this.messagesHistoryReplacer = messagesHistoryReplacer;
    this.messagesHistoryViewStub = messagesHistoryViewStub;
    this.messagesmainview = messagesmainview;
    this.msgcontenview = msgcontenview;
    this.msgtypesHolder = msgtypesHolder;
    this.msgtypesHolderParent = msgtypesHolderParent;
    this.nameHeaderLayout = nameHeaderLayout;
    this.pinview = pinview;
    this.reactionListViewStub = reactionListViewStub;
    this.resendLayoutImage = resendLayoutImage;
    this.senderdp = senderdp;
    this.sendernameview = sendernameview;
    this.starview = starview;
    this.statustextviewparentViewStub = statustextviewparentViewStub;
    this.swipeReplyParent = swipeReplyParent;
    this.threadInfoLayoutViewStub = threadInfoLayoutViewStub;
    this.topdash = topdash;
    this.transcriptLoadingViewstump = transcriptLoadingViewstump;
    this.unreadlayoutViewstump = unreadlayoutViewstump;
    this.visibleOnlyToYou = visibleOnlyToYou;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemChatleftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes yield no LayoutParams, and the view is left
    // unattached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatleftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater create LayoutParams for the root. attachToRoot is
    // false and the add below is manual, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.cliq_item_chatleft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind repeats every lookup on the new tree, so inflate fails the same way bind does if the
    // layout lacks an id.
    return bind(root);
  }

  @NonNull
  public static CliqItemChatleftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The sequence is sorted by id name, so when several views are missing the earliest name wins.
    // For example, if both msgtypes_holder and msgtypes_holder_parent are gone, the message names
    // msgtypes_holder.
    missingId: {
      id = R.id.bottomdash;
      DashedLineView bottomdash = ViewBindings.findChildViewById(rootView, id);
      if (bottomdash == null) {
        break missingId;
      }

      id = R.id.chat_load_more_viewstub;
      // Stubs are found only while still in the tree, so bind expects a layout in which none of
      // the thirteen ViewStubs has been inflated yet.
      ViewStub chatLoadMoreViewstub = ViewBindings.findChildViewById(rootView, id);
      if (chatLoadMoreViewstub == null) {
        break missingId;
      }

      id = R.id.chat_reply_stub;
      ViewStub chatReplyStub = ViewBindings.findChildViewById(rootView, id);
      if (chatReplyStub == null) {
        break missingId;
      }

      id = R.id.chatitemparent;
      // chatitemparent is checked before chattimeparent, and both must be LinearLayout for their
      // assignments to pass.
      LinearLayout chatitemparent = ViewBindings.findChildViewById(rootView, id);
      if (chatitemparent == null) {
        break missingId;
      }

      id = R.id.chattimeparent;
      LinearLayout chattimeparent = ViewBindings.findChildViewById(rootView, id);
      if (chattimeparent == null) {
        break missingId;
      }

      id = R.id.command_name_view_stub;
      ViewStub commandNameViewStub = ViewBindings.findChildViewById(rootView, id);
      if (commandNameViewStub == null) {
        break missingId;
      }

      id = R.id.datetext;
      FontTextView datetext = ViewBindings.findChildViewById(rootView, id);
      if (datetext == null) {
        break missingId;
      }

      id = R.id.foregroundselectionview;
      // No cast applies to a plain View variable, so this check only tests that the id exists.
      View foregroundselectionview = ViewBindings.findChildViewById(rootView, id);
      if (foregroundselectionview == null) {
        break missingId;
      }

      id = R.id.item_chat_forward_stub;
      ViewStub itemChatForwardStub = ViewBindings.findChildViewById(rootView, id);
      if (itemChatForwardStub == null) {
        break missingId;
      }

      id = R.id.item_chat_post_from_thread_stub;
      ViewStub itemChatPostFromThreadStub = ViewBindings.findChildViewById(rootView, id);
      if (itemChatPostFromThreadStub == null) {
        break missingId;
      }

      id = R.id.mention_add_parent_viewstub;
      ViewStub mentionAddParentViewstub = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddParentViewstub == null) {
        break missingId;
      }

      id = R.id.messagecheckbox;
      // findChildViewById is generic, so the assignment casts to CustomCheckBox. A view under this
      // id of another class throws ClassCastException here rather than reaching the missing-view
      // message.
      CustomCheckBox messagecheckbox = ViewBindings.findChildViewById(rootView, id);
      if (messagecheckbox == null) {
        break missingId;
      }

      id = R.id.messagecontentview;
      RelativeLayout messagecontentview = ViewBindings.findChildViewById(rootView, id);
      if (messagecontentview == null) {
        break missingId;
      }

      id = R.id.messages_history_replacer;
      // As with foregroundselectionview, any view class passes this lookup as long as the id is
      // present.
      View messagesHistoryReplacer = ViewBindings.findChildViewById(rootView, id);
      if (messagesHistoryReplacer == null) {
        break missingId;
      }

      id = R.id.messages_history_view_stub;
      ViewStub messagesHistoryViewStub = ViewBindings.findChildViewById(rootView, id);
      if (messagesHistoryViewStub == null) {
        break missingId;
      }

      id = R.id.messagesmainview;
      LinearLayout messagesmainview = ViewBindings.findChildViewById(rootView, id);
      if (messagesmainview == null) {
        break missingId;
      }

      id = R.id.msgcontenview;
      LinearLayout msgcontenview = ViewBindings.findChildViewById(rootView, id);
      if (msgcontenview == null) {
        break missingId;
      }

      id = R.id.msgtypes_holder;
      BoundedLinearLayout msgtypesHolder = ViewBindings.findChildViewById(rootView, id);
      if (msgtypesHolder == null) {
        break missingId;
      }

      id = R.id.msgtypes_holder_parent;
      LinearLayout msgtypesHolderParent = ViewBindings.findChildViewById(rootView, id);
      if (msgtypesHolderParent == null) {
        break missingId;
      }

      id = R.id.name_header_layout;
      LinearLayout nameHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameHeaderLayout == null) {
        break missingId;
      }

      id = R.id.pinview;
      ImageView pinview = ViewBindings.findChildViewById(rootView, id);
      if (pinview == null) {
        break missingId;
      }

      id = R.id.reaction_list_view_stub;
      ViewStub reactionListViewStub = ViewBindings.findChildViewById(rootView, id);
      if (reactionListViewStub == null) {
        break missingId;
      }

      id = R.id.resend_layout_image;
      ImageView resendLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (resendLayoutImage == null) {
        break missingId;
      }

      id = R.id.senderdp;
      ImageView senderdp = ViewBindings.findChildViewById(rootView, id);
      if (senderdp == null) {
        break missingId;
      }

      id = R.id.sendernameview;
      FontTextView sendernameview = ViewBindings.findChildViewById(rootView, id);
      if (sendernameview == null) {
        break missingId;
      }

      id = R.id.starview;
      ImageView starview = ViewBindings.findChildViewById(rootView, id);
      if (starview == null) {
        break missingId;
      }

      id = R.id.statustextviewparent_view_stub;
      ViewStub statustextviewparentViewStub = ViewBindings.findChildViewById(rootView, id);
      if (statustextviewparentViewStub == null) {
        break missingId;
      }

      id = R.id.swipe_reply_parent;
      ImageView swipeReplyParent = ViewBindings.findChildViewById(rootView, id);
      if (swipeReplyParent == null) {
        break missingId;
      }

      id = R.id.thread_info_layout_view_stub;
      ViewStub threadInfoLayoutViewStub = ViewBindings.findChildViewById(rootView, id);
      if (threadInfoLayoutViewStub == null) {
        break missingId;
      }

      // topdash comes well after bottomdash in the sequence, so a layout missing both reports
      // bottomdash.
      id = R.id.topdash;
      DashedLineView topdash = ViewBindings.findChildViewById(rootView, id);
      if (topdash == null) {
        break missingId;
      }

      id = R.id.transcript_loading_viewstump;
      ViewStub transcriptLoadingViewstump = ViewBindings.findChildViewById(rootView, id);
      if (transcriptLoadingViewstump == null) {
        break missingId;
      }

      id = R.id.unreadlayout_viewstump;
      ViewStub unreadlayoutViewstump = ViewBindings.findChildViewById(rootView, id);
      if (unreadlayoutViewstump == null) {
        break missingId;
      }

      // The final lookup; its failure is reported only when all thirty-two earlier ids were found.
      id = R.id.visible_only_to_you;
      ViewStub visibleOnlyToYou = ViewBindings.findChildViewById(rootView, id);
      if (visibleOnlyToYou == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups succeed. The RelativeLayout cast is the last
      // check and fails with ClassCastException if the layout's root is another class.
      return new CliqItemChatleftBinding((RelativeLayout) rootView, bottomdash,
          chatLoadMoreViewstub, chatReplyStub, chatitemparent, chattimeparent, commandNameViewStub,
          datetext, foregroundselectionview, itemChatForwardStub, itemChatPostFromThreadStub,
          mentionAddParentViewstub, messagecheckbox, messagecontentview, messagesHistoryReplacer,
          messagesHistoryViewStub, messagesmainview, msgcontenview, msgtypesHolder,
          msgtypesHolderParent, nameHeaderLayout, pinview, reactionListViewStub, resendLayoutImage,
          senderdp, sendernameview, starview, statustextviewparentViewStub, swipeReplyParent,
          threadInfoLayoutViewStub, topdash, transcriptLoadingViewstump, unreadlayoutViewstump,
          visibleOnlyToYou);
    }
    // getResourceName gives the package:id/entry form, so a missing chat_reply_stub produces a
    // message ending in :id/chat_reply_stub.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null is what lets callers rely on the @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
