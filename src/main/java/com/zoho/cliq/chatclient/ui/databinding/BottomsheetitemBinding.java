/*
 * Holds typed references to the thirteen child views of the bottom-sheet item layout and its root
 * LinearLayout, so callers reach each view through a field instead of repeated lookups. Both
 * inflate overloads end in bind, or a caller can pass an already inflated view to bind directly.
 * bind resolves the children once, in a fixed order, and either throws naming the first absent ID
 * or passes every view to the private constructor, leaving all fields set and non-null.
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

public final class BottomsheetitemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomSheetItemSeparator;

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
  public final FontTextView btmSheetItemDec;

  @NonNull
  public final ImageView btmSheetNewAction;

  @NonNull
  public final CardView btmSheetNewActionParent;

  @NonNull
  public final FontTextView btmSheetText;

  @NonNull
  public final LinearLayout clTitleContainer;

  @NonNull
  public final FontTextView pinEmoji;

  @NonNull
  public final ImageView shimmerIcon;

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup has succeeded.
   */
  private BottomsheetitemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSheetItemSeparator, @NonNull LinearLayout bottomSheetItemView,
      @NonNull ProgressBar btmAddToFolderProgress, @NonNull FontTextView btmSheetExtension,
      @NonNull FontTextView btmSheetExtensionsText, @NonNull ImageView btmSheetIcon,
      @NonNull FontTextView btmSheetItemDec, @NonNull ImageView btmSheetNewAction,
      @NonNull CardView btmSheetNewActionParent, @NonNull FontTextView btmSheetText,
      @NonNull LinearLayout clTitleContainer, @NonNull FontTextView pinEmoji,
      @NonNull ImageView shimmerIcon) {
    this.rootView = rootView;
    this.bottomSheetItemSeparator = bottomSheetItemSeparator;
    this.bottomSheetItemView = bottomSheetItemView;
    this.btmAddToFolderProgress = btmAddToFolderProgress;
    this.btmSheetExtension = btmSheetExtension;
    this.btmSheetExtensionsText = btmSheetExtensionsText;
    this.btmSheetIcon = btmSheetIcon;
    this.btmSheetItemDec = btmSheetItemDec;
    this.btmSheetNewAction = btmSheetNewAction;
    this.btmSheetNewActionParent = btmSheetNewActionParent;
    this.btmSheetText = btmSheetText;
    this.clTitleContainer = clTitleContainer;
    this.pinEmoji = pinEmoji;
    this.shimmerIcon = shimmerIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's container-dependent layout attributes are not resolved and the view
   * stays detached until the caller adds it.
   */
  @NonNull
  public static BottomsheetitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params generated by it, but keeps attachToRoot false
    // so attaching happens only in the step below.
    View root = inflater.inflate(R.layout.bottomsheetitem, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout or the cast before the constructor throws ClassCastException,
   * and the lookups search only the views below it.
   */
  @NonNull
  public static BottomsheetitemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing breaks out to report its ID.
    int id;
    // id always holds the ID most recently tried, so after a break it names the missing view; if
    // btm_sheet_icon and pin_emoji were both absent, the checks stop at btm_sheet_icon and only
    // that one is reported.
    missingId: {
      id = R.id.bottom_sheet_item_separator;
      View bottomSheetItemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetItemSeparator == null) {
        break missingId;
      }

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

      id = R.id.btm_sheet_item_dec;
      FontTextView btmSheetItemDec = ViewBindings.findChildViewById(rootView, id);
      if (btmSheetItemDec == null) {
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

      id = R.id.cl_title_container;
      LinearLayout clTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTitleContainer == null) {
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

      // Returning here skips the error path after the block, which runs only after a break.
      return new BottomsheetitemBinding((LinearLayout) rootView, bottomSheetItemSeparator,
          bottomSheetItemView, btmAddToFolderProgress, btmSheetExtension, btmSheetExtensionsText,
          btmSheetIcon, btmSheetItemDec, btmSheetNewAction, btmSheetNewActionParent, btmSheetText,
          clTitleContainer, pinEmoji, shimmerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception with its full resource name instead of a null
    // return, so no caller gets a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
