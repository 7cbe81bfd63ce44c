/*
 * Gives typed access to the views of the R.layout.item_chatright row, whose root is a
 * RelativeLayout with 44 required descendants, eleven of them ViewStubs. An instance is only made
 * through inflate or bind. inflate builds the view tree and hands its root to bind. bind looks up
 * every id in a fixed order and either returns a binding whose fields all point into that one
 * tree, or throws naming the first id it could not find. The binding holds no state beyond these
 * final references, so a new binding is needed for each inflated row.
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
 * Every field is final and set once by the private constructor, so the binding always describes
 * exactly the tree it was bound to.
 */
public final class ItemChatrightBinding implements ViewBinding {
  /**
   * Kept separate from the public fields because callers reach the root through getRoot(), which
   * the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field here, this comes from a successful lookup in bind, so it is never
   * null and always sits under getRoot().
   */
  @NonNull
  public final DashedLineView bottomdash;

  /**
   * A ViewStub removes itself from its parent when inflated or made visible. After that this
   * reference is detached, and the view returned by its inflate() is the one to keep.
   */
  @NonNull
  public final ViewStub chatLoadMoreViewstub;

  /**
   * Calling inflate() a second time on an already inflated stub throws IllegalStateException,
   * because the stub no longer has a parent; check whether it was inflated before calling again.
   */
  @NonNull
  public final ViewStub chatReplyStub;

  @NonNull
  public final LinearLayout chatitemparent;

  @NonNull
  public final LinearLayout chattimeparent;

  @NonNull
  public final FontTextView commandnameview;

  @NonNull
  public final RelativeLayout commandnameviewparent;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final LinearLayout dateParentView;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.date_spacer.
   */
  @NonNull
  public final View dateSpacer;

  @NonNull
  public final FontTextView datetext;

  /**
   * Plain View as well; no narrower type is checked for this id.
   */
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

  /**
   * Bound as a plain View next to messagesHistoryViewStub. Both are required, so bind fails if
   * either id is absent.
   */
  @NonNull
  public final View messagesHistoryReplacer;

  /**
   * Same ViewStub rule: once inflated, this field points at a view that has left the hierarchy.
   */
  @NonNull
  public final ViewStub messagesHistoryViewStub;

  @NonNull
  public final LinearLayout messagesmainview;

  @NonNull
  public final LinearLayout msgTypeHolderChildRight;

  @NonNull
  public final LinearLayout msgcontenview;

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
  public final ImageView statuscircleview;

  @NonNull
  public final FontTextView statustextview;

  @NonNull
  public final LinearLayout statustextviewparent;

  @NonNull
  public final ImageView swipeEdit;

  @NonNull
  public final ImageView swipeReplyParent;

  @NonNull
  public final ViewStub threadInfoLayoutViewStub;

  @NonNull
  public final DashedLineView topdash;

  /**
   * The odd spelling matches the resource id R.id.transcript_loading_viewstump, so renaming the
   * field alone does not change the id that bind looks up.
   */
  @NonNull
  public final ViewStub transcriptLoadingViewstump;

  @NonNull
  public final ViewStub unreadlayoutViewstump;

  @NonNull
  public final ViewStub visibleOnlyToYou;

  /**
   * Stores the already checked views without further checks. Many parameters share a type (eleven
   * ViewStubs, several LinearLayouts and ImageViews), so a swapped pair in bind's call would still
   * compile and silently bind the wrong views.
   */
  private ItemChatrightBinding(@NonNull RelativeLayout rootView,
      @NonNull DashedLineView bottomdash, @NonNull ViewStub chatLoadMoreViewstub,
      @NonNull ViewStub chatReplyStub, @NonNull LinearLayout chatitemparent,
      @NonNull LinearLayout chattimeparent, @NonNull FontTextView commandnameview,
      @NonNull RelativeLayout commandnameviewparent, @NonNull ImageView dateIcon,
      @NonNull LinearLayout dateParentView, @NonNull View dateSpacer, @NonNull FontTextView datetext,
      @NonNull View foregroundselectionview, @NonNull ViewStub itemChatForwardStub,
      @NonNull ViewStub itemChatPostFromThreadStub, @NonNull ImageView ivQuickForward,
      @NonNull ImageView ivTempMoreOption, @NonNull FrameLayout ivTempMoreOptionParent,
      @NonNull ViewStub mentionAddParentViewstub, @NonNull CustomCheckBox messagecheckbox,
      @NonNull RelativeLayout messagecontentview, @NonNull View messagesHistoryReplacer,
      @NonNull ViewStub messagesHistoryViewStub, @NonNull LinearLayout messagesmainview,
      @NonNull LinearLayout msgTypeHolderChildRight, @NonNull LinearLayout msgcontenview,
      @NonNull BoundedLinearLayout msgtypesHolder, @NonNull LinearLayout msgtypesHolderParent,
      @NonNull LinearLayout nameHeaderLayout, @NonNull LinearLayout parentPinsLayout,
      @NonNull ImageView pinview, @NonNull ViewStub reactionListViewStub,
      @NonNull ImageView senderdp, @NonNull FontTextView sendernameview,
      @NonNull ImageView starview, @NonNull ImageView statuscircleview,
      @NonNull FontTextView statustextview, @NonNull LinearLayout statustextviewparent,
      @NonNull ImageView swipeEdit, @NonNull ImageView swipeReplyParent,
      @NonNull ViewStub threadInfoLayoutViewStub, @NonNull DashedLineView topdash,
      @NonNull ViewStub transcriptLoadingViewstump, @NonNull ViewStub unreadlayoutViewstump,
      @NonNull ViewStub visibleOnlyToYou) {
    // rootView is the very object bind received, cast to RelativeLayout, so getRoot returns the
    // caller's view and not a copy.
    this.rootView = rootView;
    this.bottomdash = bottomdash;
    this.chatLoadMoreViewstub = chatLoadMoreViewstub;
    this.chatReplyStub = chatReplyStub;
    this.chatitemparent = chatitemparent;
    this.chattimeparent = chattimeparent;
    this.commandnameview = commandnameview;
    this.commandnameviewparent = commandnameviewparent;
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
    this.msgTypeHolderChildRight = msgTypeHolderChildRight;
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
    this.statuscircleview = statuscircleview;
    this.statustextview = statustextview;
    this.statustextviewparent = statustextviewparent;
    this.swipeEdit = swipeEdit;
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
    // Returns the same instance on every call; this is the view callers attach to a parent.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not resolved against any
   * container, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ItemChatrightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ItemChatrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent then only supplies layout
    // params for the root, and attaching is left to the addView step below.
    View root = inflater.inflate(R.layout.item_chatright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a lookup fails the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Checks each required child in the order below and stops at the first null, so no partly filled
   * binding is ever built. findChildViewById searches the children of rootView, not rootView
   * itself. Example: if R.id.chat_reply_stub were absent, the lookups for bottomdash and
   * chat_load_more_viewstub succeed, the break leaves id equal to R.id.chat_reply_stub, and the
   * message names that resource.
   */
  @NonNull
  public static ItemChatrightBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each assignment into a typed local checks the view's class. If a DashedLineView is
      // expected but another class sits under this id, the assignment throws ClassCastException
      // instead of the missing-view NullPointerException.
      id = R.id.bottomdash;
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
      LinearLayout chatitemparent = ViewBindings.findChildViewById(rootView, id);
      if (chatitemparent == null) {
        break missingId;
      }

      id = R.id.chattimeparent;
      LinearLayout chattimeparent = ViewBindings.findChildViewById(rootView, id);
      if (chattimeparent == null) {
        break missingId;
      }

      id = R.id.commandnameview;
      FontTextView commandnameview = ViewBindings.findChildViewById(rootView, id);
      if (commandnameview == null) {
        break missingId;
      }

      id = R.id.commandnameviewparent;
      RelativeLayout commandnameviewparent = ViewBindings.findChildViewById(rootView, id);
      if (commandnameviewparent == null) {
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

      // A View local accepts any class, so this lookup can only fail by being absent.
      id = R.id.date_spacer;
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

      // CustomCheckBox must be the exact class or a subclass in the layout; an ordinary CheckBox
      // under this id throws ClassCastException here.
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

      id = R.id.msg_type_holder_child_right;
      LinearLayout msgTypeHolderChildRight = ViewBindings.findChildViewById(rootView, id);
      if (msgTypeHolderChildRight == null) {
        break missingId;
      }

      id = R.id.msgcontenview;
      LinearLayout msgcontenview = ViewBindings.findChildViewById(rootView, id);
      if (msgcontenview == null) {
        break missingId;
      }

      // Same check for BoundedLinearLayout: a plain LinearLayout under R.id.msgtypes_holder would
      // fail this assignment.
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

      id = R.id.statuscircleview;
      ImageView statuscircleview = ViewBindings.findChildViewById(rootView, id);
      if (statuscircleview == null) {
        break missingId;
      }

      id = R.id.statustextview;
      FontTextView statustextview = ViewBindings.findChildViewById(rootView, id);
      if (statustextview == null) {
        break missingId;
      }

      id = R.id.statustextviewparent;
      LinearLayout statustextviewparent = ViewBindings.findChildViewById(rootView, id);
      if (statustextviewparent == null) {
        break missingId;
      }

      id = R.id.swipe_edit;
      ImageView swipeEdit = ViewBindings.findChildViewById(rootView, id);
      if (swipeEdit == null) {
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

      // Last of the 44 lookups. Reaching the return means every id was found with a matching type.
      id = R.id.visible_only_to_you;
      ViewStub visibleOnlyToYou = ViewBindings.findChildViewById(rootView, id);
      if (visibleOnlyToYou == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all lookups succeed, so a root of another class
      // throws ClassCastException here and not earlier. Argument order must match the
      // constructor's parameters one for one.
      return new ItemChatrightBinding((RelativeLayout) rootView, bottomdash, chatLoadMoreViewstub,
          chatReplyStub, chatitemparent, chattimeparent, commandnameview, commandnameviewparent,
          dateIcon, dateParentView, dateSpacer, datetext, foregroundselectionview,
          itemChatForwardStub, itemChatPostFromThreadStub, ivQuickForward, ivTempMoreOption,
          ivTempMoreOptionParent, mentionAddParentViewstub, messagecheckbox, messagecontentview,
          messagesHistoryReplacer, messagesHistoryViewStub, messagesmainview,
          msgTypeHolderChildRight, msgcontenview, msgtypesHolder, msgtypesHolderParent,
          nameHeaderLayout, parentPinsLayout, pinview, reactionListViewStub, senderdp,
          sendernameview, starview, statuscircleview, statustextview, statustextviewparent,
          swipeEdit, swipeReplyParent, threadInfoLayoutViewStub, topdash,
          transcriptLoadingViewstump, unreadlayoutViewstump, visibleOnlyToYou);
    }
    // Reached only through a break, with id holding the first missing id. getResourceName turns
    // that number into its package:type/entry name, and itself throws Resources.NotFoundException
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
