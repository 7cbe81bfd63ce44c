/*
 * Binds the dialog_dynamic_actions layout, a CoordinatorLayout root holding a toolbar, a
 * RecyclerView, a loader with its container, and empty-state and search-empty-state views, to
 * final fields. inflate builds the tree and calls bind. bind takes the root itself as
 * dynamicActionsCoordinatorLayout, then finds ten children by ID in a fixed order. A missing child
 * ends bind with a NullPointerException naming it, so a constructed binding has no null field.
 * rootView and dynamicActionsCoordinatorLayout hold the same object, so getRoot and that field can
 * be used interchangeably.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogDynamicActionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView; bind fills both from one cast of the view it was given.
   */
  @NonNull
  public final CoordinatorLayout dynamicActionsCoordinatorLayout;

  @NonNull
  public final LinearLayout dynamicActionsEmpty;

  @NonNull
  public final FontTextView dynamicActionsEmptystate;

  @NonNull
  public final ProgressBar dynamicActionsLoader;

  @NonNull
  public final LinearLayout dynamicActionsLoaderParent;

  @NonNull
  public final RelativeLayout dynamicActionsParent;

  @NonNull
  public final RecyclerView dynamicActionsRecyclerView;

  @NonNull
  public final LinearLayout dynamicActionsSearchEmptystate;

  @NonNull
  public final Toolbar dynamicActionsToolbar;

  @NonNull
  public final ImageView emptystateIcon;

  @NonNull
  public final FontTextView emptystateText;

  private DialogDynamicActionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout dynamicActionsCoordinatorLayout,
      @NonNull LinearLayout dynamicActionsEmpty,
      @NonNull FontTextView dynamicActionsEmptystate, @NonNull ProgressBar dynamicActionsLoader,
      @NonNull LinearLayout dynamicActionsLoaderParent,
      @NonNull RelativeLayout dynamicActionsParent,
      @NonNull RecyclerView dynamicActionsRecyclerView,
      @NonNull LinearLayout dynamicActionsSearchEmptystate,
      @NonNull Toolbar dynamicActionsToolbar, @NonNull ImageView emptystateIcon,
      @NonNull FontTextView emptystateText) {
    this.rootView = rootView;
    this.dynamicActionsCoordinatorLayout = dynamicActionsCoordinatorLayout;
    this.dynamicActionsEmpty = dynamicActionsEmpty;
    this.dynamicActionsEmptystate = dynamicActionsEmptystate;
    this.dynamicActionsLoader = dynamicActionsLoader;
    this.dynamicActionsLoaderParent = dynamicActionsLoaderParent;
    this.dynamicActionsParent = dynamicActionsParent;
    this.dynamicActionsRecyclerView = dynamicActionsRecyclerView;
    this.dynamicActionsSearchEmptystate = dynamicActionsSearchEmptystate;
    this.dynamicActionsToolbar = dynamicActionsToolbar;
    this.emptystateIcon = emptystateIcon;
    this.emptystateText = emptystateText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDynamicActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container params, and its layout_ attributes are ignored
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDynamicActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the CoordinatorLayout root that bind casts;
    // with true it would return parent instead.
    View root = inflater.inflate(R.layout.dialog_dynamic_actions, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDynamicActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by casting rather than by lookup, because findChildViewById skips the
      // view it is given and searches only below it. This cast runs before any child check, so a
      // root of another type throws ClassCastException even when children are also missing.
      CoordinatorLayout dynamicActionsCoordinatorLayout = (CoordinatorLayout) rootView;

      // Each lookup sets id first, and the first null breaks out with id naming that view. For
      // example, a layout lacking both dynamic_actions_loader and emptystate_text reports
      // dynamic_actions_loader.
      id = R.id.dynamic_actions_empty;
      LinearLayout dynamicActionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dynamicActionsEmpty == null) {
        break missingId;
      }

      id = R.id.dynamic_actions_emptystate;
      FontTextView dynamicActionsEmptystate = ViewBindings.findChildViewById(rootView, id);
      if (dynamicActionsEmptystate == null) {
        break missingId;
      }

      id = R.id.dynamic_actions_loader;
      ProgressBar dynamicActionsLoader = ViewBindings.findChildViewById(rootView, id);
      if (dynamicActionsLoader == null) {
        break missingId;
      }

      id = R.id.dynamic_actions_loader_parent;
      LinearLayout dynamicActionsLoaderParent = ViewBindings.findChildViewById(rootView, id);
      if (dynamicActionsLoaderParent == null) {
        break missingId;
      }

      id = R.id.dynamic_actions_parent;
      RelativeLayout dynamicActionsParent = ViewBindings.findChildViewById(rootView, id);
      if (dynamicActionsParent == null) {
        break missingId;
      }

      id = R.id.dynamic_actions_recyclerView;
      RecyclerView dynamicActionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicActionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.dynamic_actions_search_emptystate;
      LinearLayout dynamicActionsSearchEmptystate = ViewBindings.findChildViewById(rootView, id);
      if (dynamicActionsSearchEmptystate == null) {
        break missingId;
      }

      id = R.id.dynamic_actions_toolbar;
      Toolbar dynamicActionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dynamicActionsToolbar == null) {
        break missingId;
      }

      id = R.id.emptystate_icon;
      ImageView emptystateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptystateIcon == null) {
        break missingId;
      }

      id = R.id.emptystate_text;
      FontTextView emptystateText = ViewBindings.findChildViewById(rootView, id);
      if (emptystateText == null) {
        break missingId;
      }

      return new DialogDynamicActionsBinding((CoordinatorLayout) rootView,
          dynamicActionsCoordinatorLayout, dynamicActionsEmpty, dynamicActionsEmptystate,
          dynamicActionsLoader, dynamicActionsLoaderParent, dynamicActionsParent,
          dynamicActionsRecyclerView, dynamicActionsSearchEmptystate, dynamicActionsToolbar,
          emptystateIcon, emptystateText);
    }
    // getResourceName gives the package:id/name form of the missing ID, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
