/*
 * Binds the pin-message dialog layout, whose root is a LinearLayout, to typed references for its
 * title, description, note, checkbox row and the ok and cancel labels. Callers get an instance
 * from an inflate overload or from bind on an existing root. bind checks all eight required
 * children in a fixed order and throws a NullPointerException naming the first absent one.
 * Otherwise it returns a holder whose fields are all final.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqDialogPinMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting the view passed to bind, not from a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView dialogPinMsgCancel;

  @NonNull
  public final CheckBox dialogPinMsgCheckbox;

  @NonNull
  public final LinearLayout dialogPinMsgCheckboxLayout;

  @NonNull
  public final FontTextView dialogPinMsgCheckboxText;

  @NonNull
  public final FontTextView dialogPinMsgDesc;

  @NonNull
  public final FontTextView dialogPinMsgNote;

  @NonNull
  public final FontTextView dialogPinMsgOk;

  @NonNull
  public final FontTextView dialogPinMsgTitle;

  private CliqDialogPinMessageBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView dialogPinMsgCancel, @NonNull CheckBox dialogPinMsgCheckbox,
      @NonNull LinearLayout dialogPinMsgCheckboxLayout,
      @NonNull FontTextView dialogPinMsgCheckboxText, @NonNull FontTextView dialogPinMsgDesc,
      @NonNull FontTextView dialogPinMsgNote, @NonNull FontTextView dialogPinMsgOk,
      @NonNull FontTextView dialogPinMsgTitle) {
    this.rootView = rootView;
    this.dialogPinMsgCancel = dialogPinMsgCancel;
    this.dialogPinMsgCheckbox = dialogPinMsgCheckbox;
    this.dialogPinMsgCheckboxLayout = dialogPinMsgCheckboxLayout;
    this.dialogPinMsgCheckboxText = dialogPinMsgCheckboxText;
    this.dialogPinMsgDesc = dialogPinMsgDesc;
    this.dialogPinMsgNote = dialogPinMsgNote;
    this.dialogPinMsgOk = dialogPinMsgOk;
    this.dialogPinMsgTitle = dialogPinMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqDialogPinMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqDialogPinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent is used only for layout params. If attachToParent is
    // true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.cliq_dialog_pin_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogPinMessageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    missingId: {
      // id tracks the current lookup. After a break it still holds the id of the view that was not
      // found.
      id = R.id.dialog_pin_msg_cancel;
      FontTextView dialogPinMsgCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMsgCancel == null) {
        break missingId;
      }

      // The checkbox, the layout wrapping it and its text label are three separate required views.
      // Removing any one of them from the layout makes bind throw, even though the others are
      // present.
      id = R.id.dialog_pin_msg_checkbox;
      CheckBox dialogPinMsgCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMsgCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_pin_msg_checkbox_layout;
      LinearLayout dialogPinMsgCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMsgCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.dialog_pin_msg_checkbox_text;
      FontTextView dialogPinMsgCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMsgCheckboxText == null) {
        break missingId;
      }

      id = R.id.dialog_pin_msg_desc;
      FontTextView dialogPinMsgDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMsgDesc == null) {
        break missingId;
      }

      id = R.id.dialog_pin_msg_note;
      FontTextView dialogPinMsgNote = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMsgNote == null) {
        break missingId;
      }

      id = R.id.dialog_pin_msg_ok;
      FontTextView dialogPinMsgOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMsgOk == null) {
        break missingId;
      }

      id = R.id.dialog_pin_msg_title;
      FontTextView dialogPinMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMsgTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is cast to LinearLayout here, so a
      // root of another type fails with a ClassCastException rather than the missing-view message.
      return new CliqDialogPinMessageBinding((LinearLayout) rootView, dialogPinMsgCancel,
          dialogPinMsgCheckbox, dialogPinMsgCheckboxLayout, dialogPinMsgCheckboxText,
          dialogPinMsgDesc, dialogPinMsgNote, dialogPinMsgOk, dialogPinMsgTitle);
    }
    // Only reachable through a break. For example, if the note view is absent, id still holds
    // R.id.dialog_pin_msg_note and the message ends with its resource name,
    // id/dialog_pin_msg_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
