/*
 * Binds the add-reaction layout, whose root is a CoordinatorLayout, to typed references for its
 * child views and to a nested binding for its included toolbar. Callers either inflate the layout
 * through one of the two inflate overloads, which both end in bind, or pass an already inflated
 * root straight to bind. bind looks up each required view below the root in a fixed order. It then
 * either builds the holder, whose fields are all final, or throws on the first view it cannot
 * find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.RecyclerListView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqDialogLongpressAddReactionBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind also stores this same object
   * in coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a child lookup: bind casts the root itself into this field, so it is always the same
   * object as getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final TitleTextView emptystateText;

  @NonNull
  public final LinearLayout longpressEmpty;

  @NonNull
  public final ConstraintLayout longpressEmptystate;

  @NonNull
  public final RecyclerListView longpressSearchrecyclerview;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final RelativeLayout reactionSearchView;

  @NonNull
  public final ViewPager reactionsViewPager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final CardView tabsparent;

  /**
   * Wraps the included toolbar layout; bind builds it from the view found under R.id.tool_bar
   * rather than holding that view directly.
   */
  @NonNull
  public final CliqChatToolbarBinding toolBar;

  private CliqDialogLongpressAddReactionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView emptyStateIcon,
      @NonNull TitleTextView emptystateText, @NonNull LinearLayout longpressEmpty,
      @NonNull ConstraintLayout longpressEmptystate, @NonNull RecyclerListView longpressSearchrecyclerview,
      @NonNull RelativeLayout parent, @NonNull RelativeLayout reactionSearchView,
      @NonNull ViewPager reactionsViewPager, @NonNull TabLayout tabs, @NonNull CardView tabsparent,
      @NonNull CliqChatToolbarBinding toolBar) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.emptyStateIcon = emptyStateIcon;
    this.emptystateText = emptystateText;
    this.longpressEmpty = longpressEmpty;
    this.longpressEmptystate = longpressEmptystate;
    this.longpressSearchrecyclerview = longpressSearchrecyclerview;
    this.parent = parent;
    this.reactionSearchView = reactionSearchView;
    this.reactionsViewPager = reactionsViewPager;
    this.tabs = tabs;
    this.tabsparent = tabsparent;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqDialogLongpressAddReactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqDialogLongpressAddReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout params. Attaching
    // happens just below and only on request, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_dialog_longpress_add_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through the same lookups and checks as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static CliqDialogLongpressAddReactionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a CoordinatorLayout therefore fails
      // here with a ClassCastException, not with the missing-view error.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      // Lookups run in this order, and id keeps the first one that fails. Even if several views
      // are missing, only that one is reported.
      id = R.id.empty_state_icon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = R.id.emptystate_text;
      TitleTextView emptystateText = ViewBindings.findChildViewById(rootView, id);
      if (emptystateText == null) {
        break missingId;
      }

      id = R.id.longpress_empty;
      LinearLayout longpressEmpty = ViewBindings.findChildViewById(rootView, id);
      if (longpressEmpty == null) {
        break missingId;
      }

      id = R.id.longpress_emptystate;
      ConstraintLayout longpressEmptystate = ViewBindings.findChildViewById(rootView, id);
      if (longpressEmptystate == null) {
        break missingId;
      }

      id = R.id.longpress_searchrecyclerview;
      RecyclerListView longpressSearchrecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (longpressSearchrecyclerview == null) {
        break missingId;
      }

      id = R.id.parent;
      RelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.reaction_search_view;
      RelativeLayout reactionSearchView = ViewBindings.findChildViewById(rootView, id);
      if (reactionSearchView == null) {
        break missingId;
      }

      id = R.id.reactions_view_pager;
      ViewPager reactionsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (reactionsViewPager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabsparent;
      CardView tabsparent = ViewBindings.findChildViewById(rootView, id);
      if (tabsparent == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Kept as a plain View because only the nested binding built from it is stored, not the view
      // itself.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so any failure while binding the toolbar's own children
      // reaches the caller of this bind unchanged.
      CliqChatToolbarBinding binding_toolBar = CliqChatToolbarBinding.bind(toolBar);

      return new CliqDialogLongpressAddReactionBinding((CoordinatorLayout) rootView, coordinator,
          emptyStateIcon, emptystateText, longpressEmpty, longpressEmptystate,
          longpressSearchrecyclerview, parent, reactionSearchView, reactionsViewPager, tabs,
          tabsparent, binding_toolBar);
    }
    // Reached only through a break. It turns the failed id into its full resource name, which has
    // the form package:id/entry (for example, ending in id/tabs when the tabs view is absent), and
    // puts that name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
