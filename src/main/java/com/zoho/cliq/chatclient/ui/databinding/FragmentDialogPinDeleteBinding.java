/*
 * Gives typed access to the CardView root of the fragment_dialog_pin_delete layout and to six
 * views beneath it: five FontTextViews and one MaterialCheckBox. inflate inflates the layout,
 * attaches it to a parent when asked and passes the root to bind. bind resolves each id in order
 * and either constructs the binding or throws, naming the first id it did not find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class FragmentDialogPinDeleteBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CardView; bind casts the view it is given to this type before storing
   * it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FontTextView dialogDescription;

  @NonNull
  public final FontTextView dialogNegativeButton;

  @NonNull
  public final FontTextView dialogPositiveButton;

  @NonNull
  public final FontTextView dialogTitle;

  @NonNull
  public final MaterialCheckBox pinDeleteDialogCheckbox;

  @NonNull
  public final FontTextView pinDeleteDialogDetachPinsText;

  private FragmentDialogPinDeleteBinding(@NonNull CardView rootView,
      @NonNull FontTextView dialogDescription, @NonNull FontTextView dialogNegativeButton,
      @NonNull FontTextView dialogPositiveButton, @NonNull FontTextView dialogTitle,
      @NonNull MaterialCheckBox pinDeleteDialogCheckbox,
      @NonNull FontTextView pinDeleteDialogDetachPinsText) {
    this.rootView = rootView;
    this.dialogDescription = dialogDescription;
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogPositiveButton = dialogPositiveButton;
    this.dialogTitle = dialogTitle;
    this.pinDeleteDialogCheckbox = pinDeleteDialogCheckbox;
    this.pinDeleteDialogDetachPinsText = pinDeleteDialogDetachPinsText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPinDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPinDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView, so bind always
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_dialog_pin_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a CardView holding all six ids among its descendants; if any is absent, this ends in
   * a NullPointerException rather than a partly filled binding.
   */
  @NonNull
  public static FragmentDialogPinDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step records id before its lookup, so a break leaves id on the first missing view. For
    // example, if only pin_delete_dialog_checkbox is absent, the first four checks pass and id
    // ends as that checkbox's id.
    missingId: {
      id = R.id.dialog_description;
      FontTextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialog_negative_button;
      FontTextView dialogNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegativeButton == null) {
        break missingId;
      }

      id = R.id.dialog_positive_button;
      FontTextView dialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      FontTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.pin_delete_dialog_checkbox;
      MaterialCheckBox pinDeleteDialogCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pinDeleteDialogCheckbox == null) {
        break missingId;
      }

      id = R.id.pin_delete_dialog_detach_pins_text;
      FontTextView pinDeleteDialogDetachPinsText = ViewBindings.findChildViewById(rootView, id);
      if (pinDeleteDialogDetachPinsText == null) {
        break missingId;
      }

      return new FragmentDialogPinDeleteBinding((CardView) rootView, dialogDescription,
          dialogNegativeButton, dialogPositiveButton, dialogTitle, pinDeleteDialogCheckbox,
          pinDeleteDialogDetachPinsText);
    }
    // Reached only through a break; it converts the failing id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
