/*
 * Binds the individual-reaction item layout: a LinearLayout root holding a FontTextView named
 * reactionTime and a plain TextView named reactionZomoji. inflate builds the tree from
 * cliq_item_individual_reactions and hands its root to bind. bind resolves both children and fails
 * with a NullPointerException naming the first one it cannot find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemIndividualReactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView reactionTime;

  /**
   * Typed as TextView, so any TextView subclass under this id satisfies the lookup in bind.
   */
  @NonNull
  public final TextView reactionZomoji;

  private CliqItemIndividualReactionsBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView reactionTime, @NonNull TextView reactionZomoji) {
    this.rootView = rootView;
    this.reactionTime = reactionTime;
    this.reactionZomoji = reactionZomoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemIndividualReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemIndividualReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_item_individual_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemIndividualReactionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // reaction_time is checked before reaction_zomoji, so when both are absent the message names
    // reaction_time.
    missingId: {
      id = R.id.reaction_time;
      FontTextView reactionTime = ViewBindings.findChildViewById(rootView, id);
      if (reactionTime == null) {
        break missingId;
      }

      id = R.id.reaction_zomoji;
      TextView reactionZomoji = ViewBindings.findChildViewById(rootView, id);
      if (reactionZomoji == null) {
        break missingId;
      }

      return new CliqItemIndividualReactionsBinding((LinearLayout) rootView, reactionTime,
          reactionZomoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
