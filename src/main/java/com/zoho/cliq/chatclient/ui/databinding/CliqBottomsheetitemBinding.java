/*
 * Holds typed references to the ten id-bearing views of the cliq_bottomsheetitem layout, all
 * beneath a LinearLayout root. Both inflate overloads create the tree and end in bind. bind looks
 * the views up in a fixed order and builds the binding only when every one is present. The
 * constructor is private and only bind calls it, so a built instance never holds a null view and
 * its final fields are set exactly once.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqBottomsheetitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id below the root, so it is a different view from the one getRoot()
   * returns, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout bottomSheetItemView;

  @NonNull
  public final ProgressBar btmAddToFolderProgress;

  @NonNull
  public final FontTextView btmSheetExtension;

  @NonNull
  public final FontTextView btmSheetExtensionsText;

  @NonNull
  public final ImageView btmSheetIcon;

  @NonNull
  public final ImageView btmSheetNewAction;

  /**
   * Resolved in its own lookup step, separate from btmSheetNewAction, so the layout must contain
   * both ids.
   */
  @NonNull
  public final CardView btmSheetNewActionParent;

  @NonNull
  public final FontTextView btmSheetText;

  @NonNull
  public final FontTextView pinEmoji;

  @NonNull
  public final ImageView shimmerIcon;

  private CliqBottomsheetitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetItemView, @NonNull ProgressBar btmAddToFolderProgress,
      @NonNull FontTextView btmSheetExtension, @NonNull FontTextView btmSheetExtensionsText,
      @NonNull ImageView btmSheetIcon, @NonNull ImageView btmSheetNewAction,
      @NonNull CardView btmSheetNewActionParent, @NonNull FontTextView btmSheetText,
      @NonNull FontTextView pinEmoji, @NonNull ImageView shimmerIcon) {
    this.rootView = rootView;
    this.bottomSheetItemView = bottomSheetItemView;
    this.btmAddToFolderProgress = btmAddToFolderProgress;
    this.btmSheetExtension = btmSheetExtension;
    this.btmSheetExtensionsText = btmSheetExtensionsText;
    this.btmSheetIcon = btmSheetIcon;
    this.btmSheetNewAction = btmSheetNewAction;
    this.btmSheetNewActionParent = btmSheetNewActionParent;
    this.btmSheetText = btmSheetText;
    this.pinEmoji = pinEmoji;
    this.shimmerIcon = shimmerIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqBottomsheetitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqBottomsheetitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, if any, only supplies layout params and the returned
    // view is the item's own root; with true, the inflater would return the parent and bind would
    // search the wrong tree.
    View root = inflater.inflate(R.layout.cliq_bottomsheetitem, parent, false);
    if (attachToParent) {
      // Attaching here instead of through inflate keeps root pointing at the item itself; parent
      // must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqBottomsheetitemBinding bind(@NonNull View rootView) {
    int id;
    // Example: if btm_sheet_icon is the first absent id, the four lookups before it succeed, id
    // stays at R.id.btm_sheet_icon, and the break skips every later lookup and the constructor.
    missingId: {
      id = R.id.bottom_sheet_item_view;
      LinearLayout bottomSheetItemView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetItemView == null) {
        break missingId;
      }

      id = R.id.btm_add_to_folder_progress;
      ProgressBar btmAddToFolderProgress = ViewBindings.findChildViewById(rootView, id);
      if (btmAddToFolderProgress == null) {
        break missingId;
      }

      id = R.id.btm_sheet_extension;
      FontTextView btmSheetExtension = ViewBindings.findChildViewById(rootView, id);
      if (btmSheetExtension == null) {
        break missingId;
      }

      id = R.id.btm_sheet_extensions_text;
      FontTextView btmSheetExtensionsText = ViewBindings.findChildViewById(rootView, id);
      if (btmSheetExtensionsText == null) {
        break missingId;
      }

      id = R.id.btm_sheet_icon;
      ImageView btmSheetIcon = ViewBindings.findChildViewById(rootView, id);
      if (btmSheetIcon == null) {
        break missingId;
      }

      id = R.id.btm_sheet_new_action;
      ImageView btmSheetNewAction = ViewBindings.findChildViewById(rootView, id);
      if (btmSheetNewAction == null) {
        break missingId;
      }

      id = R.id.btm_sheet_new_action_parent;
      CardView btmSheetNewActionParent = ViewBindings.findChildViewById(rootView, id);
      if (btmSheetNewActionParent == null) {
        break missingId;
      }

      id = R.id.btm_sheet_text;
      FontTextView btmSheetText = ViewBindings.findChildViewById(rootView, id);
      if (btmSheetText == null) {
        break missingId;
      }

      id = R.id.pin_emoji;
      FontTextView pinEmoji = ViewBindings.findChildViewById(rootView, id);
      if (pinEmoji == null) {
        break missingId;
      }

      id = R.id.shimmer_icon;
      ImageView shimmerIcon = ViewBindings.findChildViewById(rootView, id);
      if (shimmerIcon == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast assumes the root is a LinearLayout
      // and throws ClassCastException otherwise.
      return new CliqBottomsheetitemBinding((LinearLayout) rootView, bottomSheetItemView,
          btmAddToFolderProgress, btmSheetExtension, btmSheetExtensionsText, btmSheetIcon,
          btmSheetNewAction, btmSheetNewActionParent, btmSheetText, pinEmoji, shimmerIcon);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // exception type is NullPointerException whichever view is absent, and a layout with several
    // gaps reports only the first one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
