/*
 * Wraps the item_bottom_sheet_menu_ongoing_calls layout: a ConstraintLayout root with a time
 * label, a title, a text button, an icon button and a nested record badge. bind checks the four
 * direct views, reuses the root itself as fragmentHistoryMenuBottom, then finds the badge's root
 * view and passes it to RecordBadgeBinding.bind. inflate wraps layout inflation around that same
 * bind step.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ItemBottomSheetMenuOngoingCallsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomMenuItemTime;

  @NonNull
  public final TextView bottomMenuTitle;

  @NonNull
  public final TextView bottomSheetButton;

  @NonNull
  public final ImageButton bottomSheetButtonIcon;

  /**
   * Refers to the same object as rootView, exposed under its own name and typed as
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout fragmentHistoryMenuBottom;

  /**
   * Holds a nested binding for the badge subtree rather than a raw view, so the badge's children
   * are reached through viewBadge's own fields.
   */
  @NonNull
  public final RecordBadgeBinding viewBadge;

  private ItemBottomSheetMenuOngoingCallsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomMenuItemTime, @NonNull TextView bottomMenuTitle,
      @NonNull TextView bottomSheetButton, @NonNull ImageButton bottomSheetButtonIcon,
      @NonNull ConstraintLayout fragmentHistoryMenuBottom, @NonNull RecordBadgeBinding viewBadge) {
    this.rootView = rootView;
    this.bottomMenuItemTime = bottomMenuItemTime;
    this.bottomMenuTitle = bottomMenuTitle;
    this.bottomSheetButton = bottomSheetButton;
    this.bottomSheetButtonIcon = bottomSheetButtonIcon;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.viewBadge = viewBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetMenuOngoingCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetMenuOngoingCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, because attachment is done in the next step. That step
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bottom_sheet_menu_ongoing_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetMenuOngoingCallsBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block and reports its ID below.
    int id;
    missingId: {
      id = R.id.bottom_menu_item_time;
      TextView bottomMenuItemTime = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuItemTime == null) {
        break missingId;
      }

      id = R.id.bottom_menu_title;
      TextView bottomMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuTitle == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_button;
      TextView bottomSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetButton == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_button_icon;
      ImageButton bottomSheetButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetButtonIcon == null) {
        break missingId;
      }

      // No lookup is done for this view because it is the root itself, so it can never be reported
      // as missing and id is left unchanged.
      ConstraintLayout fragmentHistoryMenuBottom = (ConstraintLayout) rootView;

      id = R.id.view_badge;
      // Found as a plain View because RecordBadgeBinding receives it next and decides its type.
      // The badge is searched after the four direct views, so it is reported missing only when all
      // of those exist.
      View viewBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewBadge == null) {
        break missingId;
      }
      RecordBadgeBinding binding_viewBadge = RecordBadgeBinding.bind(viewBadge);

      return new ItemBottomSheetMenuOngoingCallsBinding((ConstraintLayout) rootView, bottomMenuItemTime, bottomMenuTitle, bottomSheetButton, bottomSheetButtonIcon, fragmentHistoryMenuBottom, binding_viewBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
