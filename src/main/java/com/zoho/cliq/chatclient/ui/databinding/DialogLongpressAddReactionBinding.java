/*
 * Binds a CoordinatorLayout-rooted layout holding a tab strip in a card, a ViewPager, a search
 * container with its own result list, empty-state views and an included chat toolbar. bind treats
 * the root itself as the coordinator and resolves the other ten children in a fixed order. It
 * turns the included toolbar into a nested ChatToolbarBinding, so callers reach the toolbar's
 * views through toolBar. A missing ID aborts with a NullPointerException that names it, and a root
 * of the wrong type fails with ClassCastException.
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

public final class DialogLongpressAddReactionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Never looked up: it is the root itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView emptyStateIcon;

  /**
   * Typed as the app's TitleTextView, so the emptystate_text view in this layout must be that
   * class or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TitleTextView emptystateText;

  @NonNull
  public final LinearLayout longpressEmpty;

  @NonNull
  public final ConstraintLayout longpressEmptystate;

  @NonNull
  public final RecyclerListView longpressSearchrecyclerview;

  /**
   * This field is the RelativeLayout found under R.id.parent. In the three-argument inflate, the
   * name parent instead refers to the ViewGroup argument, which is unrelated.
   */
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
   * Holds a nested binding, not the View found for R.id.tool_bar, so the toolbar's inner views are
   * reached through this object's own fields.
   */
  @NonNull
  public final ChatToolbarBinding toolBar;

  private DialogLongpressAddReactionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView emptyStateIcon,
      @NonNull TitleTextView emptystateText, @NonNull LinearLayout longpressEmpty,
      @NonNull ConstraintLayout longpressEmptystate,
      @NonNull RecyclerListView longpressSearchrecyclerview, @NonNull RelativeLayout parent,
      @NonNull RelativeLayout reactionSearchView, @NonNull ViewPager reactionsViewPager,
      @NonNull TabLayout tabs, @NonNull CardView tabsparent, @NonNull ChatToolbarBinding toolBar) {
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
  public static DialogLongpressAddReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. Attaching happens afterwards with
   * addView, so the returned binding always wraps this dialog's root and not the parent.
   */
  @NonNull
  public static DialogLongpressAddReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_longpress_add_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLongpressAddReactionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a CoordinatorLayout therefore throws
      // ClassCastException before id is ever assigned, and no missing-view message is built.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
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

      // Found as the app's RecyclerListView type, so the layout must use that class for
      // longpress_searchrecyclerview. It is separate from the list pages held by
      // reactionsViewPager.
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

      // Looked up as a plain View because the nested binding does the typing. Only its presence is
      // checked here, and a missing include is reported like any other missing view.
      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // ChatToolbarBinding.bind receives the found view as its root, so the toolbar's own children
      // are searched below it rather than below this dialog's root. Anything this call throws
      // propagates unchanged, since it is outside the missingId handling.
      ChatToolbarBinding binding_toolBar = ChatToolbarBinding.bind(toolBar);

      return new DialogLongpressAddReactionBinding((CoordinatorLayout) rootView,
          coordinator, emptyStateIcon, emptystateText, longpressEmpty, longpressEmptystate,
          longpressSearchrecyclerview, parent, reactionSearchView, reactionsViewPager, tabs,
          tabsparent, binding_toolBar);
    }
    // id holds the first ID whose lookup returned null. getResourceName turns it into a full name,
    // for example one ending in id/tabs if the tab strip is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
