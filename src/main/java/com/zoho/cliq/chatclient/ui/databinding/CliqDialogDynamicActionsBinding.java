/*
 * Binds the views of the cliq_dialog_dynamic_actions layout to typed final fields, so callers can
 * reach the toolbar, list, loader and empty-state views without looking them up. Both inflate
 * overloads end in bind, which checks every required id and either returns a fully populated
 * instance or throws. The root must be a CoordinatorLayout. It is held privately as rootView,
 * returned by getRoot and also published as dynamicActionsCoordinatorLayout, so all three refer to
 * one object.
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

public final class CliqDialogDynamicActionsBinding implements ViewBinding {
  /**
   * Holds the same object as dynamicActionsCoordinatorLayout, typed so that getRoot can return it
   * without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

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

  /**
   * Private, so instances come only from bind, which passes non-null views after every lookup has
   * succeeded.
   */
  private CliqDialogDynamicActionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout dynamicActionsCoordinatorLayout,
      @NonNull LinearLayout dynamicActionsEmpty, @NonNull FontTextView dynamicActionsEmptystate,
      @NonNull ProgressBar dynamicActionsLoader, @NonNull LinearLayout dynamicActionsLoaderParent,
      @NonNull RelativeLayout dynamicActionsParent,
      @NonNull RecyclerView dynamicActionsRecyclerView,
      @NonNull LinearLayout dynamicActionsSearchEmptystate, @NonNull Toolbar dynamicActionsToolbar,
      @NonNull ImageView emptystateIcon, @NonNull FontTextView emptystateText) {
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

  /**
   * Returns the stored root with no lookup, so repeated calls cost nothing and always yield the
   * same view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the layout_* attributes on the XML root are not turned into layout params,
   * and nothing is attached.
   */
  @NonNull
  public static CliqDialogDynamicActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only to build matching layout params and is always told not to
   * attach, so root stays the inflated view rather than the parent, which bind needs. If
   * attachToParent is true, parent must be non-null, or addView is called on null and throws
   * NullPointerException.
   */
  @NonNull
  public static CliqDialogDynamicActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_dialog_dynamic_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogDynamicActionsBinding bind(@NonNull View rootView) {
    // The root itself fills this field. The cast runs before any id lookup, so a root that is not
    // a CoordinatorLayout fails with ClassCastException before any missing-id check.
    CoordinatorLayout dynamicActionsCoordinatorLayout = (CoordinatorLayout) rootView;

    // id always holds the most recently requested id, so after a break it names the first view
    // that was not found.
    int id;
    // Every lookup breaks out of this labeled block on null, and the block ends in a return, so
    // the code after it runs only on failure.
    missingId: {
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

      // Lookups stop at the first miss. If both dynamic_actions_loader and dynamic_actions_toolbar
      // were absent, the check stops here and the exception names only the loader.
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

      // Reached only after all ten lookups succeed. The root is passed twice, once as rootView and
      // once as dynamicActionsCoordinatorLayout.
      return new CliqDialogDynamicActionsBinding((CoordinatorLayout) rootView,
          dynamicActionsCoordinatorLayout, dynamicActionsEmpty, dynamicActionsEmptystate,
          dynamicActionsLoader, dynamicActionsLoaderParent, dynamicActionsParent,
          dynamicActionsRecyclerView, dynamicActionsSearchEmptystate, dynamicActionsToolbar,
          emptystateIcon, emptystateText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as NullPointerException with the name appended; for example, the message
    // ends in id/dynamic_actions_loader when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
