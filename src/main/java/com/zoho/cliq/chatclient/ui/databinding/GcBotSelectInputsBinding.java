/*
 * Binds the gc_bot_select_inputs layout into public view fields: the card, a buttons container,
 * the sender avatar and name, and the title and error texts. inflate builds the layout and hands
 * its root to bind. bind finds each child by id in field order and throws a NullPointerException
 * naming the first one missing. The root LinearLayout is exposed twice, through getRoot and as
 * llGcInputCard.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class GcBotSelectInputsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView curvedCardView;

  /**
   * This container is found by id like the other views; bind checks only that it exists, not what
   * it holds.
   */
  @NonNull
  public final LinearLayout llButtonsContainer;

  /**
   * This is the same object as rootView; bind assigns it by cast.
   */
  @NonNull
  public final LinearLayout llGcInputCard;

  @NonNull
  public final LinearLayout msgtypesHolderParent;

  @NonNull
  public final ImageView senderdp;

  @NonNull
  public final FontTextView sendernameview;

  @NonNull
  public final FontTextView tvCardTitle;

  @NonNull
  public final FontTextView tvError;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private GcBotSelectInputsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView curvedCardView, @NonNull LinearLayout llButtonsContainer,
      @NonNull LinearLayout llGcInputCard, @NonNull LinearLayout msgtypesHolderParent,
      @NonNull ImageView senderdp, @NonNull FontTextView sendernameview,
      @NonNull FontTextView tvCardTitle, @NonNull FontTextView tvError) {
    this.rootView = rootView;
    this.curvedCardView = curvedCardView;
    this.llButtonsContainer = llButtonsContainer;
    this.llGcInputCard = llGcInputCard;
    this.msgtypesHolderParent = msgtypesHolderParent;
    this.senderdp = senderdp;
    this.sendernameview = sendernameview;
    this.tvCardTitle = tvCardTitle;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcBotSelectInputsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcBotSelectInputsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so parent only supplies layout params. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.gc_bot_select_inputs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcBotSelectInputsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still naming it. For example, a missing senderdp, after
    // curved_card_view, ll_buttons_container and msgtypes_holder_parent were found, reports
    // senderdp.
    missingId: {
      id = R.id.curved_card_view;
      MaterialCardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.ll_buttons_container;
      LinearLayout llButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llButtonsContainer == null) {
        break missingId;
      }

      // findChildViewById skips the root itself, so the root is taken by cast. A root that is not
      // a LinearLayout throws ClassCastException here.
      LinearLayout llGcInputCard = (LinearLayout) rootView;

      id = R.id.msgtypes_holder_parent;
      LinearLayout msgtypesHolderParent = ViewBindings.findChildViewById(rootView, id);
      if (msgtypesHolderParent == null) {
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

      id = R.id.tv_card_title;
      FontTextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_error;
      FontTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and llGcInputCard end up as the same
      // LinearLayout.
      return new GcBotSelectInputsBinding((LinearLayout) rootView, curvedCardView, llButtonsContainer,
          llGcInputCard, msgtypesHolderParent, senderdp, sendernameview, tvCardTitle, tvError);
    }
    // This is reached only through a break; it turns the failed id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
