/*
 * Holds typed references to the views of the group-call card layout, which shows a topic, mode,
 * timer, participant count and a join action. inflate inflates the layout and hands its root to
 * bind, or bind can be called directly on an existing root. bind resolves each child by id in
 * sequence and throws on the first one it cannot find. The root itself doubles as one of the named
 * views, so two fields refer to the same object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * The constructor is private, so instances come from bind only, and every field keeps the
 * reference it was given at bind time.
 */
public final class WidgetGroucallCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView buttontext;

  @NonNull
  public final RelativeLayout cardHeader;

  /**
   * This field holds the same object as rootView; bind takes it from the root itself instead of
   * looking it up by id.
   */
  @NonNull
  public final LinearLayout groucallCardParent;

  @NonNull
  public final LinearLayout groupcallAction;

  @NonNull
  public final CardView groupcallCard;

  @NonNull
  public final FontTextView groupcallMode;

  @NonNull
  public final FontTextView groupcallTimer;

  @NonNull
  public final FontTextView groupcallTopic;

  @NonNull
  public final ImageView groupcallicon;

  @NonNull
  public final ImageView imageMeetingLock;

  @NonNull
  public final ImageView liveRoundIcon;

  @NonNull
  public final ImageView meetingJoinIcon;

  @NonNull
  public final ProgressBar progressBarJoin;

  @NonNull
  public final View threadSplitLine;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final FontTextView totalCount;

  @NonNull
  public final LinearLayout totalCountLayout;

  private WidgetGroucallCardBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView buttontext, @NonNull RelativeLayout cardHeader,
      @NonNull LinearLayout groucallCardParent, @NonNull LinearLayout groupcallAction,
      @NonNull CardView groupcallCard, @NonNull FontTextView groupcallMode,
      @NonNull FontTextView groupcallTimer, @NonNull FontTextView groupcallTopic,
      @NonNull ImageView groupcallicon, @NonNull ImageView imageMeetingLock,
      @NonNull ImageView liveRoundIcon, @NonNull ImageView meetingJoinIcon,
      @NonNull ProgressBar progressBarJoin, @NonNull View threadSplitLine,
      @NonNull LinearLayout timerLayout, @NonNull FontTextView totalCount,
      @NonNull LinearLayout totalCountLayout) {
    this.rootView = rootView;
    this.buttontext = buttontext;
    this.cardHeader = cardHeader;
    this.groucallCardParent = groucallCardParent;
    this.groupcallAction = groupcallAction;
    this.groupcallCard = groupcallCard;
    this.groupcallMode = groupcallMode;
    this.groupcallTimer = groupcallTimer;
    this.groupcallTopic = groupcallTopic;
    this.groupcallicon = groupcallicon;
    this.imageMeetingLock = imageMeetingLock;
    this.liveRoundIcon = liveRoundIcon;
    this.meetingJoinIcon = meetingJoinIcon;
    this.progressBarJoin = progressBarJoin;
    this.threadSplitLine = threadSplitLine;
    this.timerLayout = timerLayout;
    this.totalCount = totalCount;
    this.totalCountLayout = totalCountLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGroucallCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGroucallCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false makes inflate return the card root rather than
    // parent, which is what bind expects. Any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.widget_groucall_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException. The root is added before bind runs, so a bind failure leaves it
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGroucallCardBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id whose lookup failed.
    int id;
    // Any failed lookup leaves this block through break and reaches the throw after it, with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.buttontext;
      FontTextView buttontext = ViewBindings.findChildViewById(rootView, id);
      if (buttontext == null) {
        break missingId;
      }

      id = R.id.card_header;
      RelativeLayout cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      // This cast runs after the first two lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException before the remaining ids are checked.
      LinearLayout groucallCardParent = (LinearLayout) rootView;

      id = R.id.groupcallAction;
      LinearLayout groupcallAction = ViewBindings.findChildViewById(rootView, id);
      if (groupcallAction == null) {
        break missingId;
      }

      id = R.id.groupcall_card;
      CardView groupcallCard = ViewBindings.findChildViewById(rootView, id);
      if (groupcallCard == null) {
        break missingId;
      }

      id = R.id.groupcallMode;
      FontTextView groupcallMode = ViewBindings.findChildViewById(rootView, id);
      if (groupcallMode == null) {
        break missingId;
      }

      id = R.id.groupcallTimer;
      FontTextView groupcallTimer = ViewBindings.findChildViewById(rootView, id);
      if (groupcallTimer == null) {
        break missingId;
      }

      id = R.id.groupcallTopic;
      FontTextView groupcallTopic = ViewBindings.findChildViewById(rootView, id);
      if (groupcallTopic == null) {
        break missingId;
      }

      id = R.id.groupcallicon;
      ImageView groupcallicon = ViewBindings.findChildViewById(rootView, id);
      if (groupcallicon == null) {
        break missingId;
      }

      id = R.id.image_meeting_lock;
      ImageView imageMeetingLock = ViewBindings.findChildViewById(rootView, id);
      if (imageMeetingLock == null) {
        break missingId;
      }

      id = R.id.live_round_icon;
      ImageView liveRoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveRoundIcon == null) {
        break missingId;
      }

      id = R.id.meeting_join_icon;
      ImageView meetingJoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetingJoinIcon == null) {
        break missingId;
      }

      id = R.id.progressBar_join;
      ProgressBar progressBarJoin = ViewBindings.findChildViewById(rootView, id);
      if (progressBarJoin == null) {
        break missingId;
      }

      // thread_split_line is resolved only under this card's root, so a view with the same id in
      // another layout does not satisfy this lookup.
      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      id = R.id.timer_layout;
      LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.total_count;
      FontTextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      id = R.id.total_count_layout;
      LinearLayout totalCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalCountLayout == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as groucallCardParent, so getRoot() and
      // groucallCardParent return the same view.
      return new WidgetGroucallCardBinding((LinearLayout) rootView, buttontext, cardHeader,
          groucallCardParent, groupcallAction, groupcallCard, groupcallMode, groupcallTimer,
          groupcallTopic, groupcallicon, imageMeetingLock, liveRoundIcon, meetingJoinIcon,
          progressBarJoin, threadSplitLine, timerLayout, totalCount, totalCountLayout);
    }
    // The message holds the package:type/entry name of the first absent id, for example one ending
    // in id/total_count when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
