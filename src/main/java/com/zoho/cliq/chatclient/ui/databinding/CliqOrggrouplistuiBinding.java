/*
 * Binds the cliq_orggrouplistui layout: a FrameLayout root holding an ImageButton, two
 * LinearLayouts, a CardView, a RecyclerView and a Toolbar. Either inflate overload builds the tree
 * and calls bind. bind looks up those six children by id in field order and stops at the first one
 * absent. The resulting binding caches every reference, so screen code reaches the views through
 * the fields instead of repeated lookups.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqOrggrouplistuiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton addorggrouplayout;

  @NonNull
  public final LinearLayout emptystateSearch;

  @NonNull
  public final CardView orggroupbtmlayout;

  @NonNull
  public final LinearLayout orggroupslayout;

  @NonNull
  public final RecyclerView orggroupslistview;

  @NonNull
  public final Toolbar orggrouptoolbar;

  private CliqOrggrouplistuiBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton addorggrouplayout, @NonNull LinearLayout emptystateSearch,
      @NonNull CardView orggroupbtmlayout, @NonNull LinearLayout orggroupslayout,
      @NonNull RecyclerView orggroupslistview, @NonNull Toolbar orggrouptoolbar) {
    this.rootView = rootView;
    this.addorggrouplayout = addorggrouplayout;
    this.emptystateSearch = emptystateSearch;
    this.orggroupbtmlayout = orggroupbtmlayout;
    this.orggroupslayout = orggroupslayout;
    this.orggroupslistview = orggroupslistview;
    this.orggrouptoolbar = orggrouptoolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqOrggrouplistuiBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqOrggrouplistuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root. When
    // attachToParent is true it is added to parent afterwards, which fails on a null parent.
    View root = inflater.inflate(R.layout.cliq_orggrouplistui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqOrggrouplistuiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups go in declaration order. With addorggrouplayout and emptystate_search present but
    // orggroupbtmlayout missing, id is R.id.orggroupbtmlayout on leaving the block, and the
    // message names it.
    missingId: {
      id = R.id.addorggrouplayout;
      ImageButton addorggrouplayout = ViewBindings.findChildViewById(rootView, id);
      if (addorggrouplayout == null) {
        break missingId;
      }

      id = R.id.emptystate_search;
      LinearLayout emptystateSearch = ViewBindings.findChildViewById(rootView, id);
      if (emptystateSearch == null) {
        break missingId;
      }

      id = R.id.orggroupbtmlayout;
      CardView orggroupbtmlayout = ViewBindings.findChildViewById(rootView, id);
      if (orggroupbtmlayout == null) {
        break missingId;
      }

      id = R.id.orggroupslayout;
      LinearLayout orggroupslayout = ViewBindings.findChildViewById(rootView, id);
      if (orggroupslayout == null) {
        break missingId;
      }

      id = R.id.orggroupslistview;
      RecyclerView orggroupslistview = ViewBindings.findChildViewById(rootView, id);
      if (orggroupslistview == null) {
        break missingId;
      }

      id = R.id.orggrouptoolbar;
      Toolbar orggrouptoolbar = ViewBindings.findChildViewById(rootView, id);
      if (orggrouptoolbar == null) {
        break missingId;
      }

      // All six lookups have succeeded here, but the FrameLayout cast still throws
      // ClassCastException if the root is another type.
      return new CliqOrggrouplistuiBinding((FrameLayout) rootView, addorggrouplayout,
          emptystateSearch, orggroupbtmlayout, orggroupslayout, orggroupslistview, orggrouptoolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
