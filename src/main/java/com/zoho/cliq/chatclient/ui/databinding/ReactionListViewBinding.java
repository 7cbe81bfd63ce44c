/*
 * Binds the reaction_list_view layout, whose root is itself a RecyclerView. bind only checks the
 * root for null and casts it, with no child lookups, so the binding holds that one view under two
 * names.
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

public final class ReactionListViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView reactionsList;

  private ReactionListViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView reactionsList) {
    this.rootView = rootView;
    this.reactionsList = reactionsList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reaction_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionListViewBinding bind(@NonNull View rootView) {
    // There are no child ids to report, so a null root is caught explicitly and reported by the
    // parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // reactionsList and rootView refer to the same RecyclerView; a root of another type throws
    // ClassCastException.
    RecyclerView reactionsList = (RecyclerView) rootView;

    return new ReactionListViewBinding((RecyclerView) rootView, reactionsList);
  }
}
