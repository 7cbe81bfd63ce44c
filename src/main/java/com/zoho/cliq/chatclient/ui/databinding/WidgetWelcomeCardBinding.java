/*
 * Holds typed references to the views of the welcome card layout: its message texts, its post
 * action and the card itself. inflate inflates the layout and passes the root to bind, which
 * checks the five child ids in order and throws on the first one that is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class WidgetWelcomeCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds the same view as rootView, taken from the root rather than looked up by id.
   */
  @NonNull
  public final LinearLayout groucallCardParent;

  @NonNull
  public final FontTextView msgText;

  @NonNull
  public final FontTextView postWelcomeCard;

  @NonNull
  public final View threadSplitLine;

  @NonNull
  public final CardView welcomeCard;

  @NonNull
  public final FontTextView welcomeMsg;

  private WidgetWelcomeCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groucallCardParent, @NonNull FontTextView msgText,
      @NonNull FontTextView postWelcomeCard, @NonNull View threadSplitLine,
      @NonNull CardView welcomeCard, @NonNull FontTextView welcomeMsg) {
    this.rootView = rootView;
    this.groucallCardParent = groucallCardParent;
    this.msgText = msgText;
    this.postWelcomeCard = postWelcomeCard;
    this.threadSplitLine = threadSplitLine;
    this.welcomeCard = welcomeCard;
    this.welcomeMsg = welcomeMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWelcomeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWelcomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_welcome_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWelcomeCardBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id whose lookup failed.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked.
      LinearLayout groucallCardParent = (LinearLayout) rootView;

      id = R.id.msg_text;
      FontTextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.post_welcome_card;
      FontTextView postWelcomeCard = ViewBindings.findChildViewById(rootView, id);
      if (postWelcomeCard == null) {
        break missingId;
      }

      // This lookup searches only under this card's root, even though the same id name appears in
      // other card layouts.
      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      id = R.id.welcome_card;
      CardView welcomeCard = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCard == null) {
        break missingId;
      }

      id = R.id.welcome_msg;
      FontTextView welcomeMsg = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMsg == null) {
        break missingId;
      }

      // Reaching this line means all five lookups found a view, so no field of the result is null.
      return new WidgetWelcomeCardBinding((LinearLayout) rootView, groucallCardParent, msgText,
          postWelcomeCard, threadSplitLine, welcomeCard, welcomeMsg);
    }
    // id still holds the failed lookup's id, so a layout lacking welcome_msg yields a message
    // ending in id/welcome_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
