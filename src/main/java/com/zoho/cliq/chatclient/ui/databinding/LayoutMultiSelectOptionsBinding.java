/*
 * Binds the multi-select options bar. After inflating, bind finds three option rows by ID and
 * wraps each in its own ItemMultiSelectOptionBinding, so callers reach a row through its nested
 * binding instead of the raw view. The parent field is the root itself, so one ConstraintLayout is
 * reachable under two names. A missing row stops binding with an exception that names its ID.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class LayoutMultiSelectOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each row is held as a nested binding, and the raw row views are not kept as fields.
   */
  @NonNull
  public final ItemMultiSelectOptionBinding itemMultiSelectActions;

  @NonNull
  public final ItemMultiSelectOptionBinding itemMultiSelectDelete;

  @NonNull
  public final ItemMultiSelectOptionBinding itemMultiSelectForward;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout multiSelectParent;

  private LayoutMultiSelectOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemMultiSelectOptionBinding itemMultiSelectActions,
      @NonNull ItemMultiSelectOptionBinding itemMultiSelectDelete,
      @NonNull ItemMultiSelectOptionBinding itemMultiSelectForward,
      @NonNull ConstraintLayout multiSelectParent) {
    this.rootView = rootView;
    this.itemMultiSelectActions = itemMultiSelectActions;
    this.itemMultiSelectDelete = itemMultiSelectDelete;
    this.itemMultiSelectForward = itemMultiSelectForward;
    this.multiSelectParent = multiSelectParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultiSelectOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultiSelectOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_multi_select_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMultiSelectOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.item_multi_select_actions;
      // The lookup is typed as plain View because it only feeds the nested bind. Checking for null
      // first means a missing row is reported here with this layout's ID.
      View itemMultiSelectActions = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiSelectActions == null) {
        break missingId;
      }
      // Each row is wrapped right after it is found, before the next lookup runs. The order is
      // actions, then delete, then forward.
      ItemMultiSelectOptionBinding binding_itemMultiSelectActions = ItemMultiSelectOptionBinding.bind(itemMultiSelectActions);

      id = R.id.item_multi_select_delete;
      View itemMultiSelectDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiSelectDelete == null) {
        break missingId;
      }
      ItemMultiSelectOptionBinding binding_itemMultiSelectDelete = ItemMultiSelectOptionBinding.bind(itemMultiSelectDelete);

      id = R.id.item_multi_select_forward;
      View itemMultiSelectForward = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiSelectForward == null) {
        break missingId;
      }
      ItemMultiSelectOptionBinding binding_itemMultiSelectForward = ItemMultiSelectOptionBinding.bind(itemMultiSelectForward);

      // No lookup is needed because the parent is the root. It can't be missing, only of the wrong
      // type, and then the cast throws ClassCastException.
      ConstraintLayout multiSelectParent = (ConstraintLayout) rootView;

      return new LayoutMultiSelectOptionsBinding((ConstraintLayout) rootView,
          binding_itemMultiSelectActions, binding_itemMultiSelectDelete,
          binding_itemMultiSelectForward, multiSelectParent);
    }
    // Reached only by a break; id holds the ID of the first row that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
