/*
 * Binds bottom_sheet_menu_ongoing_calls: a ConstraintLayout root, exposed both through getRoot and
 * as bottomSheet, containing a RecyclerView, a CardView, an ImageView, two LinearLayouts and a
 * TextView. inflate produces the tree, and bind fills seven fields: one from the root itself and
 * six from ID lookups done in a fixed order. Any absent child stops binding with
 * NullPointerException naming that child's ID, so a returned binding never has a null field.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class BottomSheetMenuOngoingCallsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final RecyclerView bottomSheetRecyclerView;

  @NonNull
  public final CardView dragCard;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final LinearLayout ongoingCallHeader;

  @NonNull
  public final TextView txtOngoing;

  @NonNull
  public final LinearLayout viewDragger;

  /**
   * When built by bind, bottomSheet and rootView are the same ConstraintLayout.
   */
  private BottomSheetMenuOngoingCallsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull RecyclerView bottomSheetRecyclerView,
      @NonNull CardView dragCard, @NonNull ImageView iconArrow,
      @NonNull LinearLayout ongoingCallHeader, @NonNull TextView txtOngoing,
      @NonNull LinearLayout viewDragger) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetRecyclerView = bottomSheetRecyclerView;
    this.dragCard = dragCard;
    this.iconArrow = iconArrow;
    this.ongoingCallHeader = ongoingCallHeader;
    this.txtOngoing = txtOngoing;
    this.viewDragger = viewDragger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMenuOngoingCallsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMenuOngoingCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the ConstraintLayout root itself, which bind casts; attaching is left to the
    // optional addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_menu_ongoing_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMenuOngoingCallsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottomSheet is the root, not a looked-up child. The cast throws ClassCastException before
      // any lookup if the root is another type.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      // Six lookups follow in the order bottom_sheet_recycler_view, drag_card, icon_arrow,
      // ongoing_call_header, txt_ongoing, view_dragger. With drag_card and view_dragger both
      // missing, the block breaks at the second check and drag_card is reported.
      id = R.id.bottom_sheet_recycler_view;
      RecyclerView bottomSheetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetRecyclerView == null) {
        break missingId;
      }

      id = R.id.drag_card;
      CardView dragCard = ViewBindings.findChildViewById(rootView, id);
      if (dragCard == null) {
        break missingId;
      }

      id = R.id.icon_arrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.ongoing_call_header;
      LinearLayout ongoingCallHeader = ViewBindings.findChildViewById(rootView, id);
      if (ongoingCallHeader == null) {
        break missingId;
      }

      id = R.id.txt_ongoing;
      TextView txtOngoing = ViewBindings.findChildViewById(rootView, id);
      if (txtOngoing == null) {
        break missingId;
      }

      id = R.id.view_dragger;
      LinearLayout viewDragger = ViewBindings.findChildViewById(rootView, id);
      if (viewDragger == null) {
        break missingId;
      }

      return new BottomSheetMenuOngoingCallsBinding((ConstraintLayout) rootView, bottomSheet,
          bottomSheetRecyclerView, dragCard, iconArrow, ongoingCallHeader, txtOngoing,
          viewDragger);
    }
    // id still holds the ID of the lookup that returned null, because id is set just before each
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
