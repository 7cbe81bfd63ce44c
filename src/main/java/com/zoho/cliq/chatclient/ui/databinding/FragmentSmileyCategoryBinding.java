/*
 * Wraps the fragment_smiley_category layout, whose root is a RelativeLayout, in a holder with
 * typed fields. Two of its children are included layouts, and each is stored as its own nested
 * binding object rather than as a raw view. inflate creates the view tree and calls bind. bind
 * checks the five ids in alphabetical order and builds each nested binding as soon as its root is
 * found. A missing id ends in NullPointerException naming it.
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

public final class FragmentSmileyCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding built from the included empty-state layout, not that layout's root view.
   * zomojiDownloadProgressParent works the same way.
   */
  @NonNull
  public final LayoutEmptyStateExpressionsBinding expressionEmptyState;

  @NonNull
  public final ConstraintLayout peekHeightAdjustmentLayout;

  @NonNull
  public final RecyclerListView smileyGrid;

  @NonNull
  public final ProgressBar smileyProgress;

  @NonNull
  public final ZomojiDownloadProgressBinding zomojiDownloadProgressParent;

  /**
   * The constructor is private, so every instance has passed bind's checks, including construction
   * of both nested bindings.
   */
  private FragmentSmileyCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutEmptyStateExpressionsBinding expressionEmptyState,
      @NonNull ConstraintLayout peekHeightAdjustmentLayout, @NonNull RecyclerListView smileyGrid,
      @NonNull ProgressBar smileyProgress,
      @NonNull ZomojiDownloadProgressBinding zomojiDownloadProgressParent) {
    this.rootView = rootView;
    this.expressionEmptyState = expressionEmptyState;
    this.peekHeightAdjustmentLayout = peekHeightAdjustmentLayout;
    this.smileyGrid = smileyGrid;
    this.smileyProgress = smileyProgress;
    this.zomojiDownloadProgressParent = zomojiDownloadProgressParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmileyCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmileyCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent without attaching lets the root's layout params match parent.
    // addView then runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_smiley_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmileyCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.expression_empty_state;
      View expressionEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (expressionEmptyState == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, so any exception it throws escapes
      // before the remaining ids are checked. The next id to be looked up is
      // peek_height_adjustment_layout.
      LayoutEmptyStateExpressionsBinding binding_expressionEmptyState = LayoutEmptyStateExpressionsBinding.bind(expressionEmptyState);

      id = R.id.peek_height_adjustment_layout;
      ConstraintLayout peekHeightAdjustmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (peekHeightAdjustmentLayout == null) {
        break missingId;
      }

      id = R.id.smiley_grid;
      RecyclerListView smileyGrid = ViewBindings.findChildViewById(rootView, id);
      if (smileyGrid == null) {
        break missingId;
      }

      id = R.id.smiley_progress;
      ProgressBar smileyProgress = ViewBindings.findChildViewById(rootView, id);
      if (smileyProgress == null) {
        break missingId;
      }

      id = R.id.zomoji_download_progress_parent;
      View zomojiDownloadProgressParent = ViewBindings.findChildViewById(rootView, id);
      if (zomojiDownloadProgressParent == null) {
        break missingId;
      }
      // Reached only after the four earlier ids were found and the first nested binding was built.
      ZomojiDownloadProgressBinding binding_zomojiDownloadProgressParent = ZomojiDownloadProgressBinding.bind(zomojiDownloadProgressParent);

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentSmileyCategoryBinding((RelativeLayout) rootView,
          binding_expressionEmptyState, peekHeightAdjustmentLayout, smileyGrid, smileyProgress,
          binding_zomojiDownloadProgressParent);
    }
    // This id is the last value assigned before the break. For example, if smiley_grid is absent,
    // the message names smiley_grid, and smiley_progress and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
