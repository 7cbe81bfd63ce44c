/*
 * Inflates or wraps the individual reaction row layout and keeps typed references to its
 * LinearLayout root and four children. Either inflate overload inflates without attaching,
 * optionally adds the root to the parent, then hands it to bind, which resolves each child by id
 * in a fixed order. The first child that cannot be found stops binding with a NullPointerException
 * naming that id, so a returned instance has every field set.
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

public final class ItemIndividualReactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reactionDetails;

  @NonNull
  public final FontTextView reactionName;

  @NonNull
  public final FontTextView reactionTime;

  @NonNull
  public final TextView reactionZomoji;

  private ItemIndividualReactionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reactionDetails, @NonNull FontTextView reactionName,
      @NonNull FontTextView reactionTime, @NonNull TextView reactionZomoji) {
    this.rootView = rootView;
    this.reactionDetails = reactionDetails;
    this.reactionName = reactionName;
    this.reactionTime = reactionTime;
    this.reactionZomoji = reactionZomoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndividualReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater builds no LayoutParams for the root and attaches it
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndividualReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_individual_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndividualReactionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order details, name, time, emoji; if reaction_time and reaction_zomoji
    // are both absent, only reaction_time is reported, because the break happens there.
    missingId: {
      id = R.id.reaction_details;
      LinearLayout reactionDetails = ViewBindings.findChildViewById(rootView, id);
      if (reactionDetails == null) {
        break missingId;
      }

      id = R.id.reaction_name;
      FontTextView reactionName = ViewBindings.findChildViewById(rootView, id);
      if (reactionName == null) {
        break missingId;
      }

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

      // Reaching here means all four lookups succeeded; the root must still be a LinearLayout or
      // the cast throws ClassCastException.
      return new ItemIndividualReactionsBinding((LinearLayout) rootView, reactionDetails,
          reactionName, reactionTime, reactionZomoji);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
