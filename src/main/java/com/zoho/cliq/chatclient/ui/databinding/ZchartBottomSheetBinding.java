/*
 * Holds direct references to the views of the zchart_bottom_sheet layout: a title, an empty-state
 * block with an icon and text, and a RecyclerView, all under a LinearLayout root. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by
 * resource id and either builds the holder or throws with the name of the first id it could not
 * find. zchartCoordinator is not a separate child but the root itself, so it and getRoot return
 * the same object, and every field is final once built.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ZchartBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object as zchartCoordinator.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView bottomSheetTitle;

  @NonNull
  public final LinearLayout zchartBottomSheetEmptyState;

  @NonNull
  public final ImageView zchartBottomSheetEmptyStateIcon;

  @NonNull
  public final FontTextView zchartBottomSheetEmptystateText;

  @NonNull
  public final RecyclerView zchartBottomSheetRecyclerview;

  /**
   * bind does not look this up by id; it casts the root view into it, so it aliases rootView.
   */
  @NonNull
  public final LinearLayout zchartCoordinator;

  private ZchartBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView bottomSheetTitle, @NonNull LinearLayout zchartBottomSheetEmptyState,
      @NonNull ImageView zchartBottomSheetEmptyStateIcon,
      @NonNull FontTextView zchartBottomSheetEmptystateText,
      @NonNull RecyclerView zchartBottomSheetRecyclerview, @NonNull LinearLayout zchartCoordinator) {
    this.rootView = rootView;
    this.bottomSheetTitle = bottomSheetTitle;
    this.zchartBottomSheetEmptyState = zchartBottomSheetEmptyState;
    this.zchartBottomSheetEmptyStateIcon = zchartBottomSheetEmptyStateIcon;
    this.zchartBottomSheetEmptystateText = zchartBottomSheetEmptystateText;
    this.zchartBottomSheetRecyclerview = zchartBottomSheetRecyclerview;
    this.zchartCoordinator = zchartCoordinator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZchartBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's own layout params from the layout
    // are not applied by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZchartBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that the returned view is the layout root itself; parent is
    // still passed so the inflater can build layout params for that root.
    View root = inflater.inflate(R.layout.zchart_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZchartBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below. id is set before
    // each lookup, so after a break it still holds the id that was missing; for example, a null
    // title leaves id at R.id.bottom_sheet_title.
    missingId: {
      id = R.id.bottom_sheet_title;
      FontTextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.zchart_bottom_sheet_empty_state;
      LinearLayout zchartBottomSheetEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (zchartBottomSheetEmptyState == null) {
        break missingId;
      }

      id = R.id.zchart_bottom_sheet_empty_state_icon;
      ImageView zchartBottomSheetEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (zchartBottomSheetEmptyStateIcon == null) {
        break missingId;
      }

      id = R.id.zchart_bottom_sheet_emptystate_text;
      FontTextView zchartBottomSheetEmptystateText = ViewBindings.findChildViewById(rootView, id);
      if (zchartBottomSheetEmptystateText == null) {
        break missingId;
      }

      id = R.id.zchart_bottom_sheet_recyclerview;
      RecyclerView zchartBottomSheetRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (zchartBottomSheetRecyclerview == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-view error.
      LinearLayout zchartCoordinator = (LinearLayout) rootView;

      return new ZchartBottomSheetBinding((LinearLayout) rootView, bottomSheetTitle,
          zchartBottomSheetEmptyState, zchartBottomSheetEmptyStateIcon,
          zchartBottomSheetEmptystateText, zchartBottomSheetRecyclerview, zchartCoordinator);
    }
    // Reached only through a break; getResourceName turns the failed id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
