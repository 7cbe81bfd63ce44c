/*
 * Binds one inflated history-item layout to typed references for its twenty-seven child views plus
 * the LinearLayout root. The inflate overloads inflate R.layout.historyitem, optionally attach it
 * to a parent, and pass the root to bind. bind looks up each child by id in a fixed order and
 * either builds the binding or throws, naming the first id it could not find. Callers then use
 * getRoot to place the row and the public fields to fill it. The binding holds no state beyond
 * these final references, so each instance refers only to the view tree it was bound from.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ThreadImageView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

/**
 * Instances come only from bind, because the constructor is private; both inflate overloads end in
 * bind too.
 */
public final class HistoryitemBinding implements ViewBinding {
  /**
   * The row's outermost view, returned by getRoot; it is the same object that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once in the constructor and is never null afterwards, because
   * bind throws before constructing if any lookup returns null.
   */
  @NonNull
  public final ImageView botIcon;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final LinearLayout chatCategoryText;

  @NonNull
  public final FontTextView chatCategoryTextTitle;

  /**
   * Typed only as View, as is profileBg, so callers must cast to use anything beyond the base View
   * API.
   */
  @NonNull
  public final View chatImgLayout;

  @NonNull
  public final ConstraintLayout chatParentLayout;

  @NonNull
  public final ImageView contactStatusIcon;

  /**
   * Flow is a ConstraintLayout helper that is itself a View subclass, so bind finds it by id like
   * any other child.
   */
  @NonNull
  public final Flow descriptiveIconsFlow;

  @NonNull
  public final ImageView failureImg;

  /**
   * The field name is the camel-case form of the snake_case id ftv_mark_as_read that bind looks
   * up.
   */
  @NonNull
  public final FontTextView ftvMarkAsRead;

  @NonNull
  public final TitleTextView guestTextView;

  @NonNull
  public final ConstraintLayout historyDescParent;

  @NonNull
  public final SubTitleTextView historyDescription;

  @NonNull
  public final ImageView historyPhoto;

  @NonNull
  public final FontTextView historyTime;

  @NonNull
  public final ConstraintLayout historyTitleParent;

  @NonNull
  public final TitleTextView historyTitleText;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final FontTextView parentTitle;

  @NonNull
  public final ImageView pinnedChatIcon;

  @NonNull
  public final ImageView privateIcon;

  @NonNull
  public final View profileBg;

  @NonNull
  public final ImageView reactionUnreadBadge;

  @NonNull
  public final ImageView readReceiptsIcon;

  @NonNull
  public final ThreadImageView threadIconView;

  @NonNull
  public final LinearLayout titleWrapLayout;

  @NonNull
  public final FontTextView unreadCountText;

  /**
   * Stores references and checks nothing, so every argument must come from bind's null-checked
   * lookups.
   */
  private HistoryitemBinding(@NonNull LinearLayout rootView, @NonNull ImageView botIcon,
      @NonNull ImageView channelIcon, @NonNull LinearLayout chatCategoryText,
      @NonNull FontTextView chatCategoryTextTitle, @NonNull View chatImgLayout,
      @NonNull ConstraintLayout chatParentLayout, @NonNull ImageView contactStatusIcon,
      @NonNull Flow descriptiveIconsFlow, @NonNull ImageView failureImg,
      @NonNull FontTextView ftvMarkAsRead, @NonNull TitleTextView guestTextView,
      @NonNull ConstraintLayout historyDescParent, @NonNull SubTitleTextView historyDescription,
      @NonNull ImageView historyPhoto, @NonNull FontTextView historyTime,
      @NonNull ConstraintLayout historyTitleParent, @NonNull TitleTextView historyTitleText,
      @NonNull ImageView muteIcon, @NonNull FontTextView parentTitle,
      @NonNull ImageView pinnedChatIcon, @NonNull ImageView privateIcon, @NonNull View profileBg,
      @NonNull ImageView reactionUnreadBadge, @NonNull ImageView readReceiptsIcon,
      @NonNull ThreadImageView threadIconView, @NonNull LinearLayout titleWrapLayout,
      @NonNull FontTextView unreadCountText) {
    this.rootView = rootView;
    this.botIcon = botIcon;
    this.channelIcon = channelIcon;
    this.chatCategoryText = chatCategoryText;
    this.chatCategoryTextTitle = chatCategoryTextTitle;
    this.chatImgLayout = chatImgLayout;
    this.chatParentLayout = chatParentLayout;
    this.contactStatusIcon = contactStatusIcon;
    this.descriptiveIconsFlow = descriptiveIconsFlow;
    this.failureImg = failureImg;
    this.ftvMarkAsRead = ftvMarkAsRead;
    this.guestTextView = guestTextView;
    this.historyDescParent = historyDescParent;
    this.historyDescription = historyDescription;
    this.historyPhoto = historyPhoto;
    this.historyTime = historyTime;
    this.historyTitleParent = historyTitleParent;
    this.historyTitleText = historyTitleText;
    this.muteIcon = muteIcon;
    this.parentTitle = parentTitle;
    this.pinnedChatIcon = pinnedChatIcon;
    this.privateIcon = privateIcon;
    this.profileBg = profileBg;
    this.reactionUnreadBadge = reactionUnreadBadge;
    this.readReceiptsIcon = readReceiptsIcon;
    this.threadIconView = threadIconView;
    this.titleWrapLayout = titleWrapLayout;
    this.unreadCountText = unreadCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that inflate produced or that the caller handed to bind.
    return rootView;
  }

  @NonNull
  public static HistoryitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to turn them into layout
    // params; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root rather than parent,
    // which bind needs, while a non-null parent still supplies layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.historyitem, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  /**
   * Checks each required child in declaration order. For example, if muteIcon is absent, the
   * lookups from botIcon through historyTitleText succeed, the muteIcon lookup breaks out, and the
   * exception names the muteIcon id.
   */
  @NonNull
  public static HistoryitemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break from this labeled block is the only way to reach the exception code after it; a full
    // pass returns from inside the block.
    missingId: {
      id = R.id.botIcon;
      // A null result for any one of these lookups ends the whole bind; no partial binding is ever
      // returned.
      ImageView botIcon = ViewBindings.findChildViewById(rootView, id);
      if (botIcon == null) {
        break missingId;
      }

      id = R.id.channelIcon;
      ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.chatCategoryText;
      LinearLayout chatCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (chatCategoryText == null) {
        break missingId;
      }

      id = R.id.chatCategoryTextTitle;
      // The declared type is not checked during the lookup, so if the view with this id has
      // another class, this assignment fails with ClassCastException instead of the missing-id
      // exception.
      FontTextView chatCategoryTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatCategoryTextTitle == null) {
        break missingId;
      }

      id = R.id.chatImgLayout;
      View chatImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatImgLayout == null) {
        break missingId;
      }

      id = R.id.chatParentLayout;
      ConstraintLayout chatParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatParentLayout == null) {
        break missingId;
      }

      id = R.id.contactStatusIcon;
      ImageView contactStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactStatusIcon == null) {
        break missingId;
      }

      id = R.id.descriptiveIconsFlow;
      Flow descriptiveIconsFlow = ViewBindings.findChildViewById(rootView, id);
      if (descriptiveIconsFlow == null) {
        break missingId;
      }

      id = R.id.failureImg;
      ImageView failureImg = ViewBindings.findChildViewById(rootView, id);
      if (failureImg == null) {
        break missingId;
      }

      id = R.id.ftv_mark_as_read;
      FontTextView ftvMarkAsRead = ViewBindings.findChildViewById(rootView, id);
      if (ftvMarkAsRead == null) {
        break missingId;
      }

      id = R.id.guestTextView;
      TitleTextView guestTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestTextView == null) {
        break missingId;
      }

      id = R.id.historyDescParent;
      ConstraintLayout historyDescParent = ViewBindings.findChildViewById(rootView, id);
      if (historyDescParent == null) {
        break missingId;
      }

      id = R.id.historyDescription;
      SubTitleTextView historyDescription = ViewBindings.findChildViewById(rootView, id);
      if (historyDescription == null) {
        break missingId;
      }

      id = R.id.historyPhoto;
      ImageView historyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (historyPhoto == null) {
        break missingId;
      }

      id = R.id.historyTime;
      FontTextView historyTime = ViewBindings.findChildViewById(rootView, id);
      if (historyTime == null) {
        break missingId;
      }

      id = R.id.historyTitleParent;
      ConstraintLayout historyTitleParent = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleParent == null) {
        break missingId;
      }

      id = R.id.historyTitleText;
      TitleTextView historyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleText == null) {
        break missingId;
      }

      id = R.id.muteIcon;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.parentTitle;
      FontTextView parentTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentTitle == null) {
        break missingId;
      }

      id = R.id.pinnedChatIcon;
      ImageView pinnedChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinnedChatIcon == null) {
        break missingId;
      }

      id = R.id.privateIcon;
      ImageView privateIcon = ViewBindings.findChildViewById(rootView, id);
      if (privateIcon == null) {
        break missingId;
      }

      id = R.id.profileBg;
      View profileBg = ViewBindings.findChildViewById(rootView, id);
      if (profileBg == null) {
        break missingId;
      }

      id = R.id.reactionUnreadBadge;
      ImageView reactionUnreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (reactionUnreadBadge == null) {
        break missingId;
      }

      id = R.id.readReceiptsIcon;
      ImageView readReceiptsIcon = ViewBindings.findChildViewById(rootView, id);
      if (readReceiptsIcon == null) {
        break missingId;
      }

      id = R.id.threadIconView;
      ThreadImageView threadIconView = ViewBindings.findChildViewById(rootView, id);
      if (threadIconView == null) {
        break missingId;
      }

      id = R.id.titleWrapLayout;
      LinearLayout titleWrapLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleWrapLayout == null) {
        break missingId;
      }

      id = R.id.unreadCountText;
      FontTextView unreadCountText = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountText == null) {
        break missingId;
      }

      // The root cast requires the layout's outermost view to be a LinearLayout and runs only
      // after every lookup has passed. Arguments must follow the constructor's parameter order,
      // because many share a type and would not be caught if swapped.
      return new HistoryitemBinding((LinearLayout) rootView, botIcon, channelIcon, chatCategoryText,
          chatCategoryTextTitle, chatImgLayout, chatParentLayout, contactStatusIcon,
          descriptiveIconsFlow, failureImg, ftvMarkAsRead, guestTextView, historyDescParent,
          historyDescription, historyPhoto, historyTime, historyTitleParent, historyTitleText,
          muteIcon, parentTitle, pinnedChatIcon, privateIcon, profileBg, reactionUnreadBadge,
          readReceiptsIcon, threadIconView, titleWrapLayout, unreadCountText);
    }
    // Reached only through a break, so id still holds the last id tried, which is the missing one;
    // getResourceName turns it into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull return contract for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
