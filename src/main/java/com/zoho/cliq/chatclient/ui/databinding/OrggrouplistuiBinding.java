/*
 * Binds the org group list screen layout, whose root is a FrameLayout, to typed references for an
 * add button, an empty search state, a bottom card, a groups container, a RecyclerView and a
 * toolbar. inflate creates the tree from R.layout.orggrouplistui, optionally adds it to a parent,
 * and then calls bind. bind looks up all six children and builds the instance only when each one
 * is present. Apart from that lookup, the binding does no work on the views.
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

public final class OrggrouplistuiBinding implements ViewBinding {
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
  public final Toolbar toolBar;

  private OrggrouplistuiBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton addorggrouplayout, @NonNull LinearLayout emptystateSearch,
      @NonNull CardView orggroupbtmlayout, @NonNull LinearLayout orggroupslayout,
      @NonNull RecyclerView orggroupslistview, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.addorggrouplayout = addorggrouplayout;
    this.emptystateSearch = emptystateSearch;
    this.orggroupbtmlayout = orggroupbtmlayout;
    this.orggroupslayout = orggroupslayout;
    this.orggroupslistview = orggroupslistview;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrggrouplistuiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrggrouplistuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the FrameLayout root as the return value even when attaching, because a true
    // value would make the inflater return the parent.
    View root = inflater.inflate(R.layout.orggrouplistui, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrggrouplistuiBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, skipping
    // construction.
    missingId: {
      id = R.id.addorggrouplayout;
      ImageButton addorggrouplayout = ViewBindings.findChildViewById(rootView, id);
      if (addorggrouplayout == null) {
        break missingId;
      }

      // Resource ids in snake_case map to camelCase fields: emptystate_search becomes
      // emptystateSearch and tool_bar becomes toolBar; a renamed id has to be matched here.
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

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new OrggrouplistuiBinding((FrameLayout) rootView, addorggrouplayout, emptystateSearch,
          orggroupbtmlayout, orggroupslayout, orggroupslistview, toolBar);
    }
    // Example: if every view up to orggroupslistview is found but tool_bar is not, id is
    // R.id.tool_bar and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
