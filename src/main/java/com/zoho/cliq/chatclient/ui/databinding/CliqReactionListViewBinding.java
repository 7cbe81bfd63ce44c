/*
 * Wraps the cliq_reaction_list_view layout, whose root view is itself the RecyclerView. There are
 * no descendant lookups, so bind only rejects a null view and casts it. A root of any other type
 * throws ClassCastException.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqReactionListViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView reactionsList;

  private CliqReactionListViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView reactionsList) {
    this.rootView = rootView;
    // Both fields hold the same RecyclerView, so reactionsList is just a second name for
    // getRoot().
    this.reactionsList = reactionsList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqReactionListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqReactionListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the value passed to bind is the RecyclerView itself and not the
    // parent.
    View root = inflater.inflate(R.layout.cliq_reaction_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqReactionListViewBinding bind(@NonNull View rootView) {
    // With no lookups to fail on, this explicit check is the only place a null view is reported,
    // and it reports it by parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A cast, not a lookup, because the list is the root and findChildViewById would not find it.
    RecyclerView reactionsList = (RecyclerView) rootView;

    return new CliqReactionListViewBinding((RecyclerView) rootView, reactionsList);
  }
}
