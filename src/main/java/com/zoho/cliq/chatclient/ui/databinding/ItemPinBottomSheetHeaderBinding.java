/*
 * Inflates or wraps the pin bottom-sheet header layout, whose only required child is the header
 * text view. inflate delegates to bind, which looks the child up once and throws when it is
 * absent.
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
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemPinBottomSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView pinSheetHeaderText;

  private ItemPinBottomSheetHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView pinSheetHeaderText) {
    this.rootView = rootView;
    this.pinSheetHeaderText = pinSheetHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root, not the parent; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_pin_bottom_sheet_header, parent, false);
    // Requires a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinBottomSheetHeaderBinding bind(@NonNull View rootView) {
    // There is only one lookup, so no labeled block is needed: a failure throws directly with the
    // id's resource name.
    int id = R.id.pin_sheet_header_text;
    FontTextView pinSheetHeaderText = ViewBindings.findChildViewById(rootView, id);
    if (pinSheetHeaderText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException if the given root is not a ConstraintLayout.
    return new ItemPinBottomSheetHeaderBinding((ConstraintLayout) rootView, pinSheetHeaderText);
  }
}
