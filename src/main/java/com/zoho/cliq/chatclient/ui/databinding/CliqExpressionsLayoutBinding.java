/*
 * Binds the expressions panel layout, a CoordinatorLayout root that holds containers, a tab list,
 * a swipe bar, a bottom tab strip, a view pager and an included smiley search layout. inflate
 * builds the tree and calls bind, which finds each child by id in order, wraps the included layout
 * in its own binding, and throws on the first missing view. The root is exposed both through
 * getRoot and as expressionsParentContainer.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.expressions.ExpressionsBottomTabStrip;
import com.zoho.cliq.chatclient.ui.views.CustomViewPager;
import com.zoho.cliq.chatclient.ui.views.SwipeSheetBar;

public final class CliqExpressionsLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CoordinatorLayout; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout expressionsBaseContainer;

  @NonNull
  public final RelativeLayout expressionsContainer;

  /**
   * The same object as rootView; bind sets it from the root without a lookup.
   */
  @NonNull
  public final CoordinatorLayout expressionsParentContainer;

  @NonNull
  public final RecyclerView expressionsTabView;

  /**
   * A nested binding rather than a view; the included layout's children are reached through its
   * fields, and its root is the view found under R.id.smiley_search_layout.
   */
  @NonNull
  public final CliqSmileySearchLayoutBinding smileySearchLayout;

  @NonNull
  public final SwipeSheetBar swipeSheetBar;

  @NonNull
  public final ExpressionsBottomTabStrip tabStrip;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Private; bind calls it only after every lookup, including the nested bind, has completed.
   */
  private CliqExpressionsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout expressionsBaseContainer,
      @NonNull RelativeLayout expressionsContainer,
      @NonNull CoordinatorLayout expressionsParentContainer,
      @NonNull RecyclerView expressionsTabView,
      @NonNull CliqSmileySearchLayoutBinding smileySearchLayout,
      @NonNull SwipeSheetBar swipeSheetBar, @NonNull ExpressionsBottomTabStrip tabStrip,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.expressionsBaseContainer = expressionsBaseContainer;
    this.expressionsContainer = expressionsContainer;
    this.expressionsParentContainer = expressionsParentContainer;
    this.expressionsTabView = expressionsTabView;
    this.smileySearchLayout = smileySearchLayout;
    this.swipeSheetBar = swipeSheetBar;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqExpressionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqExpressionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while attaching waits
    // for the flag check below.
    View root = inflater.inflate(R.layout.cliq_expressions_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqExpressionsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from this labelled block carries the failing resource id in id to the error code
    // after it.
    missingId: {
      id = R.id.expressions_base_container;
      CoordinatorLayout expressionsBaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressionsBaseContainer == null) {
        break missingId;
      }

      id = R.id.expressions_container;
      RelativeLayout expressionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressionsContainer == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it is never reported missing, and a root that
      // is not a CoordinatorLayout throws ClassCastException here before the later lookups.
      CoordinatorLayout expressionsParentContainer = (CoordinatorLayout) rootView;

      id = R.id.expressions_tab_view;
      RecyclerView expressionsTabView = ViewBindings.findChildViewById(rootView, id);
      if (expressionsTabView == null) {
        break missingId;
      }

      id = R.id.smiley_search_layout;
      // Typed as a plain View because only the included layout's root is needed at this point; its
      // children are resolved by the nested bind.
      View smileySearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (smileySearchLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here, so it leaves this bind before
      // swipe_sheet_bar, tab_strip and view_pager are looked up.
      CliqSmileySearchLayoutBinding binding_smileySearchLayout = CliqSmileySearchLayoutBinding.bind(smileySearchLayout);

      id = R.id.swipe_sheet_bar;
      SwipeSheetBar swipeSheetBar = ViewBindings.findChildViewById(rootView, id);
      if (swipeSheetBar == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      ExpressionsBottomTabStrip tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The first argument and expressionsParentContainer are the same root object.
      return new CliqExpressionsLayoutBinding((CoordinatorLayout) rootView,
          expressionsBaseContainer, expressionsContainer, expressionsParentContainer,
          expressionsTabView, binding_smileySearchLayout, swipeSheetBar, tabStrip, viewPager);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
