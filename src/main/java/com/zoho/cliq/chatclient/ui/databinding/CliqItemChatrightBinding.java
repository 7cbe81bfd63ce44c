/*
 * Gives typed, final references to the 38 required views of the R.layout.cliq_item_chatright
 * layout, so callers use fields instead of repeated id lookups. Both inflate overloads create the
 * layout and pass its root to bind. bind looks up each child id in a fixed order. Only when every
 * lookup succeeds does it build the binding through the private constructor. The first absent id
 * stops the search, and bind throws a NullPointerException naming it, so a partly filled binding
 * is never returned. After construction the fields never change and point at the same view objects
 * for the binding's whole life.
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

/**
 * The private constructor leaves bind as the only way to get an instance, so any binding a caller
 * holds has passed every lookup check.
 */
public final class CliqItemChatrightBinding implements ViewBinding {
  /**
   * This is the root from inflate or the view passed to bind. bind casts it to RelativeLayout only
   * after all lookups succeed, so a root of another class fails with ClassCastException at that
   * point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DashedLineView bottomdash;

  /**
   * This field and the ten other ViewStub fields hold each stub as it was at bind time. Once a
   * stub is inflated it is removed from the hierarchy, so the field keeps pointing at the detached
   * stub, and calling inflate on it a second time throws IllegalStateException.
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
  public final FontTextView commandnameview;

  @NonNull
  public final RelativeLayout commandnameviewparent;

  @NonNull
  public final FontTextView datetext;

  /**
   * Declared as plain View, so any view class under this id passes bind; only the presence of the
   * id is checked.
   */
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

  /**
   * This is also a plain View, so bind assumes no subclass here and fails only if the id is
   * absent.
   */
  @NonNull
  public final View messagesHistoryReplacer;

  @NonNull
  public final ViewStub messagesHistoryViewStub;

  @NonNull
  public final LinearLayout messagesmainview;

  @NonNull
  public final RelativeLayout msgTypeHolderChildRight;

  @NonNull
  public final LinearLayout msgcontenview;

  /**
   * Typed as BoundedLinearLayout, unlike the plain LinearLayout fields around it. The lookup
   * assignment casts to this type, so a different view class under msgtypes_holder throws
   * ClassCastException instead of the missing-view error.
   */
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

  @NonNull
  public final ViewStub transcriptLoadingViewstump;

  @NonNull
  public final ViewStub unreadlayoutViewstump;

  @NonNull
  public final ViewStub visibleOnlyToYou;

  private CliqItemChatrightBinding(@NonNull RelativeLayout rootView,
      @NonNull DashedLineView bottomdash, @NonNull ViewStub chatLoadMoreViewstub,
      @NonNull ViewStub chatReplyStub, @NonNull LinearLayout chatitemparent,
      @NonNull LinearLayout chattimeparent, @NonNull FontTextView commandnameview,
      @NonNull RelativeLayout commandnameviewparent, @NonNull FontTextView datetext,
      @NonNull View foregroundselectionview, @NonNull ViewStub itemChatForwardStub,
      @NonNull ViewStub itemChatPostFromThreadStub, @NonNull ViewStub mentionAddParentViewstub,
      @NonNull CustomCheckBox messagecheckbox, @NonNull RelativeLayout messagecontentview,
      @NonNull View messagesHistoryReplacer, @NonNull ViewStub messagesHistoryViewStub,
      @NonNull LinearLayout messagesmainview, @NonNull RelativeLayout msgTypeHolderChildRight,
      @NonNull LinearLayout msgcontenview, @NonNull BoundedLinearLayout msgtypesHolder,
      @NonNull LinearLayout msgtypesHolderParent, @NonNull LinearLayout nameHeaderLayout,
      @NonNull ImageView pinview, @NonNull ViewStub reactionListViewStub,
      @NonNull ImageView resendLayoutImage, @NonNull ImageView senderdp,
      @NonNull FontTextView sendernameview, @NonNull ImageView starview,
      @NonNull ImageView statuscircleview, @NonNull FontTextView statustextview,
      @NonNull LinearLayout statustextviewparent, @NonNull ImageView swipeEdit,
      @NonNull ImageView swipeReplyParent, @NonNull ViewStub threadInfoLayoutViewStub,
      @NonNull DashedLineView topdash, @NonNull ViewStub transcriptLoadingViewstump,
      @NonNull ViewStub unreadlayoutViewstump, @NonNull ViewStub visibleOnlyToYou) {
    this.rootView = rootView;
    this.bottomdash = bottomdash;
    this.chatLoadMoreViewstub = chatLoadMoreViewstub;
    this.chatReplyStub = chatReplyStub;
    this.chatitemparent = chatitemparent;
    this.chattimeparent = chattimeparent;
    this.commandnameview = commandnameview;
    this.commandnameviewparent = commandnameviewparent;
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
    this.msgTypeHolderChildRight = msgTypeHolderChildRight;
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

  /**
   * Returns the same object bind received, narrowed from the View that ViewBinding declares, so
   * callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's own layout_ attributes are
   * not turned into layout params, and the caller must attach the root later.
   */
  @NonNull
  public static CliqItemChatrightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, parent.addView throws NullPointerException. If
   * attachToParent is false, parent only supplies layout params for the root.
   */
  @NonNull
  public static CliqItemChatrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. With true, LayoutInflater.inflate returns
    // parent rather than the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.cliq_item_chatright, parent, false);
    // The root is added only after inflation and before bind, so bind runs on a view that is
    // already in parent's hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This also accepts a root inflated elsewhere. The lookups search only the views below rootView,
   * and the final cast requires rootView itself to be a RelativeLayout.
   */
  @NonNull
  public static CliqItemChatrightBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failure below can name the missing view.
    int id;
    // Every failed check breaks out of this labeled block, skipping the remaining lookups and the
    // constructor. Reaching the code after the block therefore means a lookup failed and id holds
    // its resource id. The label and the later local variable share a name but live in separate
    // namespaces.
    missingId: {
      // Lookups run in this order, so when several ids are missing only the first one here is
      // reported. For example, with both datetext and pinview absent, the message names datetext,
      // and pinview is reported only on a later run.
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

      // A ViewStub is found here only while it is uninflated. Calling bind on a tree where this
      // stub was already inflated breaks out at this check, because the stub has left the
      // hierarchy.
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

      // The assignment casts the generic lookup result to CustomCheckBox. A view of another class
      // under this id throws ClassCastException here rather than leading to the missing-view
      // error.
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
      RelativeLayout msgTypeHolderChildRight = ViewBindings.findChildViewById(rootView, id);
      if (msgTypeHolderChildRight == null) {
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

      // This is the last lookup. Passing it means all 38 children exist below rootView, and
      // control falls into the constructor call.
      id = R.id.visible_only_to_you;
      ViewStub visibleOnlyToYou = ViewBindings.findChildViewById(rootView, id);
      if (visibleOnlyToYou == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The RelativeLayout cast is the final check and
      // throws ClassCastException if the root is any other class.
      return new CliqItemChatrightBinding((RelativeLayout) rootView, bottomdash,
          chatLoadMoreViewstub, chatReplyStub, chatitemparent, chattimeparent, commandnameview,
          commandnameviewparent, datetext, foregroundselectionview, itemChatForwardStub,
          itemChatPostFromThreadStub, mentionAddParentViewstub, messagecheckbox, messagecontentview,
          messagesHistoryReplacer, messagesHistoryViewStub, messagesmainview, msgTypeHolderChildRight,
          msgcontenview, msgtypesHolder, msgtypesHolderParent, nameHeaderLayout, pinview,
          reactionListViewStub, resendLayoutImage, senderdp, sendernameview, starview,
          statuscircleview, statustextview, statustextviewparent, swipeEdit, swipeReplyParent,
          threadInfoLayoutViewStub, topdash, transcriptLoadingViewstump, unreadlayoutViewstump,
          visibleOnlyToYou);
    }
    // getResourceName returns the full package:type/entry form, so a missing datetext is reported
    // as the app package followed by ":id/datetext".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps bind's @NonNull result true and makes a layout
    // mismatch fail at bind time rather than at the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
