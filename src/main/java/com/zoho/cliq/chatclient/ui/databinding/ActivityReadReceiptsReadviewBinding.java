/*
 * Binds the read-receipts list panel: a loader, an empty-state group with its icon and text, and
 * the root layout. The root is exposed twice, through getRoot and as readReceiptLayout. inflate
 * builds the tree and delegates to bind, which checks the four child ids in order. It throws
 * NullPointerException naming the first absent one, or returns the populated holder.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ActivityReadReceiptsReadviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final LinearLayout readReceiptEmptyState;

  @NonNull
  public final TextView readReceiptEmptyStateText;

  /**
   * Refers to the same object as rootView; bind takes it from the root by a cast, not by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout readReceiptLayout;

  @NonNull
  public final ProgressBar readReceiptLoader;

  private ActivityReadReceiptsReadviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyStateIcon, @NonNull LinearLayout readReceiptEmptyState,
      @NonNull TextView readReceiptEmptyStateText, @NonNull LinearLayout readReceiptLayout,
      @NonNull ProgressBar readReceiptLoader) {
    this.rootView = rootView;
    this.emptyStateIcon = emptyStateIcon;
    this.readReceiptEmptyState = readReceiptEmptyState;
    this.readReceiptEmptyStateText = readReceiptEmptyStateText;
    this.readReceiptLayout = readReceiptLayout;
    this.readReceiptLoader = readReceiptLoader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadReceiptsReadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadReceiptsReadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than the parent, which bind needs. A
    // true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_read_receipts_readview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadReceiptsReadviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in this order: emptyStateIcon, readReceiptEmptyState,
    // readReceiptEmptyStateText, readReceiptLoader. A layout lacking both the text and the loader
    // therefore reports readReceiptEmptyStateText.
    missingId: {
      id = R.id.emptyStateIcon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = R.id.readReceiptEmptyState;
      LinearLayout readReceiptEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (readReceiptEmptyState == null) {
        break missingId;
      }

      id = R.id.readReceiptEmptyStateText;
      TextView readReceiptEmptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (readReceiptEmptyStateText == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root's own id would never match;
      // the root is cast instead. This step leaves id untouched, so it can never trigger the
      // missing-view error.
      LinearLayout readReceiptLayout = (LinearLayout) rootView;

      id = R.id.readReceiptLoader;
      ProgressBar readReceiptLoader = ViewBindings.findChildViewById(rootView, id);
      if (readReceiptLoader == null) {
        break missingId;
      }

      // The root argument and readReceiptLayout are the same LinearLayout. The cast throws
      // ClassCastException if the layout's root is of another type.
      return new ActivityReadReceiptsReadviewBinding((LinearLayout) rootView, emptyStateIcon,
          readReceiptEmptyState, readReceiptEmptyStateText, readReceiptLayout, readReceiptLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
