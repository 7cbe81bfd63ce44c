/*
 * Binds the views of the expressions_layout resource to typed fields so callers reach them without
 * repeated id lookups. Either inflate builds the view tree and then calls bind, or a caller passes
 * an already inflated tree straight to bind. bind looks up each required child in a fixed order,
 * wraps the smiley search child in its own binding, and takes the parent container from the root
 * itself. The constructor only stores what bind found, so every public field refers to a view
 * inside the tree returned by getRoot. A missing child aborts the whole binding with an exception.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.expressions.ExpressionsBottomTabStrip;
import com.zoho.cliq.chatclient.ui.views.CustomViewPager;
import com.zoho.cliq.chatclient.ui.views.SwipeSheetBar;

/**
 * Holds one reference per required view of the layout; every field is final and set once in the
 * private constructor, so an instance can only come from bind or inflate.
 */
public final class ExpressionsLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree; kept private and exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout expressionsBaseContainer;

  @NonNull
  public final RelativeLayout expressionsContainer;

  /**
   * Same object as the root, because bind casts rootView for both this field and the private
   * rootView, so changes made through either affect one view.
   */
  @NonNull
  public final CoordinatorLayout expressionsParentContainer;

  @NonNull
  public final RecyclerView expressionsTabView;

  @NonNull
  public final ConstraintLayout expressionsTabViewContainer;

  @NonNull
  public final TextView skintonePicker;

  /**
   * Holds the binding of the included smiley search sub-layout rather than a plain View, giving
   * typed access to the views nested inside it.
   */
  @NonNull
  public final SmileySearchLayoutBinding smileySearchLayout;

  @NonNull
  public final SwipeSheetBar swipeSheetBar;

  @NonNull
  public final ExpressionsBottomTabStrip tabStrip;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument reaches here as
   * null.
   */
  private ExpressionsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout expressionsBaseContainer,
      @NonNull RelativeLayout expressionsContainer,
      @NonNull CoordinatorLayout expressionsParentContainer,
      @NonNull RecyclerView expressionsTabView,
      @NonNull ConstraintLayout expressionsTabViewContainer, @NonNull TextView skintonePicker,
      @NonNull SmileySearchLayoutBinding smileySearchLayout, @NonNull SwipeSheetBar swipeSheetBar,
      @NonNull ExpressionsBottomTabStrip tabStrip, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.expressionsBaseContainer = expressionsBaseContainer;
    this.expressionsContainer = expressionsContainer;
    this.expressionsParentContainer = expressionsParentContainer;
    this.expressionsTabView = expressionsTabView;
    this.expressionsTabViewContainer = expressionsTabViewContainer;
    this.skintonePicker = skintonePicker;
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

  /**
   * Inflates without a parent, so the root gets no layout params from a container until it is
   * added somewhere.
   */
  @NonNull
  public static ExpressionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent makes parent.addView throw
   * NullPointerException, so callers must supply a parent whenever they ask to attach.
   */
  @NonNull
  public static ExpressionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs,
    // while the parent still shapes its layout params; the adding is done below.
    View root = inflater.inflate(R.layout.expressions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, including one inflated elsewhere; the
   * root must be a CoordinatorLayout or the casts throw ClassCastException.
   */
  @NonNull
  public static ExpressionsLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code below; only the path
    // where every view is found returns from inside it. Example: if expressions_base_container
    // exists but expressions_container does not, the second check breaks with id left at
    // R.id.expressions_container, and that view is the one reported.
    missingId: {
      id = R.id.expressions_base_container;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // no child carries the id.
      CoordinatorLayout expressionsBaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressionsBaseContainer == null) {
        break missingId;
      }

      id = R.id.expressions_container;
      RelativeLayout expressionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressionsContainer == null) {
        break missingId;
      }

      // The parent container is the root itself, so it is taken by cast instead of a lookup and
      // can never trigger the missing-view error.
      CoordinatorLayout expressionsParentContainer = (CoordinatorLayout) rootView;

      id = R.id.expressions_tab_view;
      RecyclerView expressionsTabView = ViewBindings.findChildViewById(rootView, id);
      if (expressionsTabView == null) {
        break missingId;
      }

      id = R.id.expressions_tab_view_container;
      ConstraintLayout expressionsTabViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressionsTabViewContainer == null) {
        break missingId;
      }

      id = R.id.skintone_picker;
      TextView skintonePicker = ViewBindings.findChildViewById(rootView, id);
      if (skintonePicker == null) {
        break missingId;
      }

      id = R.id.smiley_search_layout;
      View smileySearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (smileySearchLayout == null) {
        break missingId;
      }
      // The found view is handed to SmileySearchLayoutBinding.bind, and the field keeps that
      // binding rather than the raw view.
      SmileySearchLayoutBinding binding_smileySearchLayout = SmileySearchLayoutBinding.bind(smileySearchLayout);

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

      // The root is cast again for the private rootView field; both casts yield the same object.
      return new ExpressionsLayoutBinding((CoordinatorLayout) rootView, expressionsBaseContainer,
          expressionsContainer, expressionsParentContainer, expressionsTabView,
          expressionsTabViewContainer, skintonePicker, binding_smileySearchLayout, swipeSheetBar,
          tabStrip, viewPager);
    }
    // Reached only after a break; getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, since the @NonNull promise on that field
    // could not be met.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
