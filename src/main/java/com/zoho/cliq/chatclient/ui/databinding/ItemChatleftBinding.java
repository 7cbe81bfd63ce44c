/*
 * Holds typed references to the views of the item_chatleft layout, so callers reach them without
 * repeated id lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up 39 required child ids under that root in a fixed order and stops at the first one it
 * cannot find, throwing a NullPointerException that names that id's resource. Only bind calls the
 * private constructor, so an instance exists only when every lookup succeeded and the root is a
 * RelativeLayout.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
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

/**
 * Implementing ViewBinding lets code that only knows the interface reach the inflated tree through
 * getRoot.
 */
public final class ItemChatleftBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, narrowed to RelativeLayout. It is reachable
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DashedLineView bottomdash;

  /**
   * Each ViewStub field refers to the stub itself, not to the layout it later inflates. Android's
   * ViewStub.inflate swaps the stub out of its parent for the new view, so after that this
   * reference points at a detached stub, and callers have to keep the view that inflate returns.
   */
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
  public final ImageView dateIcon;

  @NonNull
  public final LinearLayout dateParentView;

  @NonNull
  public final View dateSpacer;

  @NonNull
  public final FontTextView datetext;

  @NonNull
  public final View foregroundselectionview;

  @NonNull
  public final ViewStub itemChatForwardStub;

  @NonNull
  public final ViewStub itemChatPostFromThreadStub;

  @NonNull
  public final ImageView ivQuickForward;

  @NonNull
  public final ImageView ivTempMoreOption;

  @NonNull
  public final FrameLayout ivTempMoreOptionParent;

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

  /**
   * Typed as the project's BoundedLinearLayout rather than LinearLayout, so callers can use that
   * subclass's own methods without casting.
   */
  @NonNull
  public final BoundedLinearLayout msgtypesHolder;

  @NonNull
  public final LinearLayout msgtypesHolderParent;

  @NonNull
  public final LinearLayout nameHeaderLayout;

  @NonNull
  public final LinearLayout parentPinsLayout;

  @NonNull
  public final ImageView pinview;

  @NonNull
  public final ViewStub reactionListViewStub;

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
   * Private so that bind is the only way in, which keeps every public field non-null. bind checks
   * each view before it reaches this point.
   */
  private ItemChatleftBinding(@NonNull RelativeLayout rootView,
      @NonNull DashedLineView bottomdash, @NonNull ViewStub chatLoadMoreViewstub,
      @NonNull ViewStub chatReplyStub, @NonNull LinearLayout chatitemparent,
      @NonNull LinearLayout chattimeparent, @NonNull ViewStub commandNameViewStub,
      @NonNull ImageView dateIcon, @NonNull LinearLayout dateParentView, @NonNull View dateSpacer,
      @NonNull FontTextView datetext, @NonNull View foregroundselectionview,
      @NonNull ViewStub itemChatForwardStub, @NonNull ViewStub itemChatPostFromThreadStub,
      @NonNull ImageView ivQuickForward, @NonNull ImageView ivTempMoreOption,
      @NonNull FrameLayout ivTempMoreOptionParent, @NonNull ViewStub mentionAddParentViewstub,
      @NonNull CustomCheckBox messagecheckbox, @NonNull RelativeLayout messagecontentview,
      @NonNull View messagesHistoryReplacer, @NonNull ViewStub messagesHistoryViewStub,
      @NonNull LinearLayout messagesmainview, @NonNull LinearLayout msgcontenview,
      @NonNull BoundedLinearLayout msgtypesHolder, @NonNull LinearLayout msgtypesHolderParent,
      @NonNull LinearLayout nameHeaderLayout, @NonNull LinearLayout parentPinsLayout,
      @NonNull ImageView pinview, @NonNull ViewStub reactionListViewStub,
      @NonNull ImageView senderdp, @NonNull FontTextView sendernameview,
      @NonNull ImageView starview, @NonNull ViewStub statustextviewparentViewStub,
      @NonNull ImageView swipeReplyParent, @NonNull ViewStub threadInfoLayoutViewStub,
      @NonNull DashedLineView topdash, @NonNull ViewStub transcriptLoadingViewstump,
      @NonNull ViewStub unreadlayoutViewstump, @NonNull ViewStub visibleOnlyToYou) {
    this.rootView = rootView;
    this.bottomdash = bottomdash;
    this.chatLoadMoreViewstub = chatLoadMoreViewstub;
    this.chatReplyStub = chatReplyStub;
    this.chatitemparent = chatitemparent;
    this.chattimeparent = chattimeparent;
    this.commandNameViewStub = commandNameViewStub;
    this.dateIcon = dateIcon;
    this.dateParentView = dateParentView;
    this.dateSpacer = dateSpacer;
    this.datetext = datetext;
    this.foregroundselectionview = foregroundselectionview;
    this.itemChatForwardStub = itemChatForwardStub;
    this.itemChatPostFromThreadStub = itemChatPostFromThreadStub;
    this.ivQuickForward = ivQuickForward;
    this.ivTempMoreOption = ivTempMoreOption;
    this.ivTempMoreOptionParent = ivTempMoreOptionParent;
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
    this.parentPinsLayout = parentPinsLayout;
    this.pinview = pinview;
    this.reactionListViewStub = reactionListViewStub;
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

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_* attributes from the XML have no parent to be
   * resolved against. Use the three-argument overload when the row will sit in a known container.
   */
  @NonNull
  public static ItemChatleftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatleftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so LayoutInflater can build the root's
    // LayoutParams for that parent's type. Attaching is done separately because inflate with
    // attach set to true returns the parent, not the inflated root that bind needs.
    View root = inflater.inflate(R.layout.item_chatleft, parent, false);
    // Passing true together with a null parent throws a NullPointerException here, so attaching
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws while the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as rootView is the root of item_chatleft.
   * Only rootView's descendants are searched.
   */
  @NonNull
  public static ItemChatleftBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the order of this list, and the first failure decides the error. If both
      // date_icon and datetext are absent, the exception names date_icon, because it is checked
      // six steps earlier.
      id = R.id.bottomdash;
      // findChildViewById asks each child of rootView to find the id among itself and its
      // descendants, so an id sitting on rootView itself is never matched. It returns null when
      // rootView is not a ViewGroup.
      DashedLineView bottomdash = ViewBindings.findChildViewById(rootView, id);
      if (bottomdash == null) {
        break missingId;
      }

      id = R.id.chat_load_more_viewstub;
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
      // The found view is cast to the declared type without a check. If the layout puts another
      // class at this id, the lookup succeeds but this assignment throws ClassCastException
      // instead of the missing-view error.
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

      id = R.id.date_icon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.date_parent_view;
      LinearLayout dateParentView = ViewBindings.findChildViewById(rootView, id);
      if (dateParentView == null) {
        break missingId;
      }

      id = R.id.date_spacer;
      // Declared as plain View, so any widget class at this id passes, but callers get only View
      // methods.
      View dateSpacer = ViewBindings.findChildViewById(rootView, id);
      if (dateSpacer == null) {
        break missingId;
      }

      id = R.id.datetext;
      FontTextView datetext = ViewBindings.findChildViewById(rootView, id);
      if (datetext == null) {
        break missingId;
      }

      id = R.id.foregroundselectionview;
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

      id = R.id.iv_quick_forward;
      ImageView ivQuickForward = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickForward == null) {
        break missingId;
      }

      id = R.id.iv_temp_more_option;
      ImageView ivTempMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (ivTempMoreOption == null) {
        break missingId;
      }

      id = R.id.iv_temp_more_option_parent;
      FrameLayout ivTempMoreOptionParent = ViewBindings.findChildViewById(rootView, id);
      if (ivTempMoreOptionParent == null) {
        break missingId;
      }

      id = R.id.mention_add_parent_viewstub;
      ViewStub mentionAddParentViewstub = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddParentViewstub == null) {
        break missingId;
      }

      id = R.id.messagecheckbox;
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

      id = R.id.parent_pins_layout;
      LinearLayout parentPinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentPinsLayout == null) {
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

      id = R.id.visible_only_to_you;
      ViewStub visibleOnlyToYou = ViewBindings.findChildViewById(rootView, id);
      if (visibleOnlyToYou == null) {
        break missingId;
      }

      // The root is cast only after all 39 lookups have passed. A root that is not a
      // RelativeLayout therefore fails here with ClassCastException rather than with the
      // missing-view message below.
      return new ItemChatleftBinding((RelativeLayout) rootView, bottomdash, chatLoadMoreViewstub,
          chatReplyStub, chatitemparent, chattimeparent, commandNameViewStub, dateIcon,
          dateParentView, dateSpacer, datetext, foregroundselectionview, itemChatForwardStub,
          itemChatPostFromThreadStub, ivQuickForward, ivTempMoreOption, ivTempMoreOptionParent,
          mentionAddParentViewstub, messagecheckbox, messagecontentview, messagesHistoryReplacer,
          messagesHistoryViewStub, messagesmainview, msgcontenview, msgtypesHolder,
          msgtypesHolderParent, nameHeaderLayout, parentPinsLayout, pinview, reactionListViewStub,
          senderdp, sendernameview, starview, statustextviewparentViewStub, swipeReplyParent,
          threadInfoLayoutViewStub, topdash, transcriptLoadingViewstump, unreadlayoutViewstump,
          visibleOnlyToYou);
    }
    // Reached only through a break, so id holds the first id that was not found. getResourceName
    // gives the full package:type/entry form, for example a name ending in id/datetext.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown so the failure matches the @NonNull promise the missing
    // field could not keep.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
