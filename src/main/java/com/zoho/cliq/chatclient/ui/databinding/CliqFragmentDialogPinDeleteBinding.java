/*
 * Gives typed access to the views of the cliq_fragment_dialog_pin_delete layout, whose top view is
 * a CardView. Both inflate methods end in bind, which looks up six required children in a fixed
 * order. It returns a binding only when all six are present. Otherwise it throws a
 * NullPointerException naming the first id that was not found.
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

/**
 * Holds the CardView root and six required children; the private constructor means only bind can
 * create one.
 */
public final class CliqFragmentDialogPinDeleteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FontTextView pinDeleteDialogCancel;

  /**
   * Typed as the Material library checkbox, so the view with this id must be that class or a
   * subclass for the lookup to succeed.
   */
  @NonNull
  public final MaterialCheckBox pinDeleteDialogCheckbox;

  @NonNull
  public final FontTextView pinDeleteDialogDelete;

  @NonNull
  public final FontTextView pinDeleteDialogDescription;

  @NonNull
  public final FontTextView pinDeleteDialogDetachPinsText;

  @NonNull
  public final FontTextView pinDeleteDialogTitle;

  private CliqFragmentDialogPinDeleteBinding(@NonNull CardView rootView,
      @NonNull FontTextView pinDeleteDialogCancel,
      @NonNull MaterialCheckBox pinDeleteDialogCheckbox, @NonNull FontTextView pinDeleteDialogDelete,
      @NonNull FontTextView pinDeleteDialogDescription,
      @NonNull FontTextView pinDeleteDialogDetachPinsText,
      @NonNull FontTextView pinDeleteDialogTitle) {
    this.rootView = rootView;
    this.pinDeleteDialogCancel = pinDeleteDialogCancel;
    this.pinDeleteDialogCheckbox = pinDeleteDialogCheckbox;
    this.pinDeleteDialogDelete = pinDeleteDialogDelete;
    this.pinDeleteDialogDescription = pinDeleteDialogDescription;
    this.pinDeleteDialogDetachPinsText = pinDeleteDialogDetachPinsText;
    this.pinDeleteDialogTitle = pinDeleteDialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqFragmentDialogPinDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFragmentDialogPinDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here; the attach happens only through the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_fragment_dialog_pin_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFragmentDialogPinDeleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pin_delete_dialog_cancel;
      FontTextView pinDeleteDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (pinDeleteDialogCancel == null) {
        break missingId;
      }

      id = R.id.pin_delete_dialog_checkbox;
      MaterialCheckBox pinDeleteDialogCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pinDeleteDialogCheckbox == null) {
        break missingId;
      }

      id = R.id.pin_delete_dialog_delete;
      FontTextView pinDeleteDialogDelete = ViewBindings.findChildViewById(rootView, id);
      if (pinDeleteDialogDelete == null) {
        break missingId;
      }

      // Binds the pinDeleteDialogDescription field to the id spelled exactly as
      // pin_delete_dialog__description; renaming that id breaks this lookup.
      id = R.id.pin_delete_dialog__description;
      FontTextView pinDeleteDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (pinDeleteDialogDescription == null) {
        break missingId;
      }

      id = R.id.pin_delete_dialog_detach_pins_text;
      FontTextView pinDeleteDialogDetachPinsText = ViewBindings.findChildViewById(rootView, id);
      if (pinDeleteDialogDetachPinsText == null) {
        break missingId;
      }

      id = R.id.pin_delete_dialog_title;
      FontTextView pinDeleteDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinDeleteDialogTitle == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type throws ClassCastException at this cast.
      return new CliqFragmentDialogPinDeleteBinding((CardView) rootView, pinDeleteDialogCancel,
          pinDeleteDialogCheckbox, pinDeleteDialogDelete, pinDeleteDialogDescription,
          pinDeleteDialogDetachPinsText, pinDeleteDialogTitle);
    }
    // Resolves the failing numeric id to a name of the form package:id/pin_delete_dialog_title, so
    // the exception shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
