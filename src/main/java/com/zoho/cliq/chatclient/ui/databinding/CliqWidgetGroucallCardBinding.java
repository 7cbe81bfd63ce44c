/*
 * Binds the views of the cliq_widget_groucall_card layout to typed fields so callers can use them
 * without repeated lookups. Both inflate overloads end in bind, which looks up each required view
 * by ID under the root, wraps the attendees child in its own binding, and only then calls the
 * private constructor with every reference. If any listed ID is absent, bind throws instead of
 * returning a partly filled object, so each public field is non-null once an instance exists. The
 * object holds no other state and is complete after one call.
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

public final class CliqWidgetGroucallCardBinding implements ViewBinding {
  /**
   * The LinearLayout given to bind; groucallCardParent refers to this same object, because bind
   * casts the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding rather than a View: bind passes the child found under R.id.attendeesLayout to the
   * attendees layout's own bind, so its inner views are reached through this field.
   */
  @NonNull
  public final CliqLayoutMeetingAttendeesBinding attendeesLayout;

  @NonNull
  public final FontTextView buttontext;

  @NonNull
  public final RelativeLayout cardHeader;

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
  public final ImageView liveRoundIcon;

  @NonNull
  public final ProgressBar progressBarJoin;

  @NonNull
  public final View threadSplitLine;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private CliqWidgetGroucallCardBinding(@NonNull LinearLayout rootView,
      @NonNull CliqLayoutMeetingAttendeesBinding attendeesLayout,
      @NonNull FontTextView buttontext, @NonNull RelativeLayout cardHeader,
      @NonNull LinearLayout groucallCardParent, @NonNull LinearLayout groupcallAction,
      @NonNull CardView groupcallCard, @NonNull FontTextView groupcallMode,
      @NonNull FontTextView groupcallTimer, @NonNull FontTextView groupcallTopic,
      @NonNull ImageView groupcallicon, @NonNull ImageView liveRoundIcon,
      @NonNull ProgressBar progressBarJoin, @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.attendeesLayout = attendeesLayout;
    this.buttontext = buttontext;
    this.cardHeader = cardHeader;
    this.groucallCardParent = groucallCardParent;
    this.groupcallAction = groupcallAction;
    this.groupcallCard = groupcallCard;
    this.groupcallMode = groupcallMode;
    this.groupcallTimer = groupcallTimer;
    this.groupcallTopic = groupcallTopic;
    this.groupcallicon = groupcallicon;
    this.liveRoundIcon = liveRoundIcon;
    this.progressBarJoin = progressBarJoin;
    this.threadSplitLine = threadSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqWidgetGroucallCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a container and is not attached;
    // the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqWidgetGroucallCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate but attaching is always off, so the parent only supplies
    // layout params. Attaching by hand below keeps bind working on the layout root rather than on
    // the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.cliq_widget_groucall_card, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqWidgetGroucallCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the ID that failed and
    // the code after the block can name it. Only the first missing view in this order is reported,
    // even if several are absent.
    missingId: {
      id = R.id.attendeesLayout;
      View attendeesLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendeesLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a view missing inside the nested layout makes its
      // bind fail first and the checks below never run.
      CliqLayoutMeetingAttendeesBinding binding_attendeesLayout = CliqLayoutMeetingAttendeesBinding.bind(attendeesLayout);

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

      // Not looked up, because the root is this view; id is not updated, and a root of another
      // type fails here with ClassCastException rather than the missing-view error.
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

      id = R.id.live_round_icon;
      ImageView liveRoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveRoundIcon == null) {
        break missingId;
      }

      id = R.id.progressBar_join;
      ProgressBar progressBarJoin = ViewBindings.findChildViewById(rootView, id);
      if (progressBarJoin == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      return new CliqWidgetGroucallCardBinding((LinearLayout) rootView, binding_attendeesLayout,
          buttontext, cardHeader, groucallCardParent, groupcallAction, groupcallCard, groupcallMode,
          groupcallTimer, groupcallTopic, groupcallicon, liveRoundIcon, progressBarJoin,
          threadSplitLine);
    }
    // getResourceName turns the numeric id into its package:type/name form, so an absent
    // card_header is reported by that name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
