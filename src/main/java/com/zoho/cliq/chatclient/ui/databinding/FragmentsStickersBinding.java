/*
 * Builds a typed view holder for the fragments_stickers layout, whose root is a RelativeLayout. It
 * exposes a sticker list, a loader bar, a search component, a peek-height layout and the
 * empty-state layout. The empty-state child is stored as a nested binding rather than as a raw
 * view. inflate creates the view tree and passes it to bind. bind checks the five ids in
 * alphabetical order and returns a holder only when all are present. Otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.RecyclerListView;
import com.zoho.cliq.chatclient.ui.views.SearchComponent;

public final class FragmentsStickersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerListView customStickersList;

  /**
   * Holds the binding built from the included empty-state layout, not that layout's root view.
   */
  @NonNull
  public final LayoutEmptyStateExpressionsBinding expressionEmptyState;

  @NonNull
  public final ProgressBar loaderBar;

  @NonNull
  public final ConstraintLayout peekHeightAdjustmentLayout;

  @NonNull
  public final SearchComponent searchComponent;

  /**
   * The constructor is private, so every instance comes from bind with all five fields checked and
   * the nested binding already built.
   */
  private FragmentsStickersBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerListView customStickersList,
      @NonNull LayoutEmptyStateExpressionsBinding expressionEmptyState,
      @NonNull ProgressBar loaderBar, @NonNull ConstraintLayout peekHeightAdjustmentLayout,
      @NonNull SearchComponent searchComponent) {
    this.rootView = rootView;
    this.customStickersList = customStickersList;
    this.expressionEmptyState = expressionEmptyState;
    this.loaderBar = loaderBar;
    this.peekHeightAdjustmentLayout = peekHeightAdjustmentLayout;
    this.searchComponent = searchComponent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentsStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentsStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only so that it can set matching layout params on the root.
    // Attaching is a separate step taken when attachToParent is true, and then a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragments_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentsStickersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.custom_stickers_list;
      RecyclerListView customStickersList = ViewBindings.findChildViewById(rootView, id);
      if (customStickersList == null) {
        break missingId;
      }

      id = R.id.expression_empty_state;
      View expressionEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (expressionEmptyState == null) {
        break missingId;
      }
      // Runs right after its root is found, so any exception from the nested bind escapes before
      // loader_bar and the later ids are checked.
      LayoutEmptyStateExpressionsBinding binding_expressionEmptyState = LayoutEmptyStateExpressionsBinding.bind(expressionEmptyState);

      id = R.id.loader_bar;
      ProgressBar loaderBar = ViewBindings.findChildViewById(rootView, id);
      if (loaderBar == null) {
        break missingId;
      }

      id = R.id.peek_height_adjustment_layout;
      ConstraintLayout peekHeightAdjustmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (peekHeightAdjustmentLayout == null) {
        break missingId;
      }

      id = R.id.search_component;
      SearchComponent searchComponent = ViewBindings.findChildViewById(rootView, id);
      if (searchComponent == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new FragmentsStickersBinding((RelativeLayout) rootView, customStickersList,
          binding_expressionEmptyState, loaderBar, peekHeightAdjustmentLayout, searchComponent);
    }
    // Holds the last id assigned before the break. For example, if search_component is absent, the
    // four earlier views were found and the message names search_component.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
