/*
 * Holds typed references to the views of the dialog_pin_message layout, whose root is a CardView.
 * bind takes an inflated root and reuses it as the dialogPinMessageParent field. It then looks up
 * seven descendants by id in order and either returns a holder with all of them or throws with the
 * name of the first id it could not find. The inflate overloads only build the tree and delegate
 * to bind, so every instance passes the same checks.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogPinMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView dialogPinMessageParent;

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
  public final FontTextView dialogPinMsgOk;

  @NonNull
  public final FontTextView dialogPinMsgTitle;

  private DialogPinMessageBinding(@NonNull CardView rootView,
      @NonNull CardView dialogPinMessageParent, @NonNull FontTextView dialogPinMsgCancel,
      @NonNull CheckBox dialogPinMsgCheckbox, @NonNull LinearLayout dialogPinMsgCheckboxLayout,
      @NonNull FontTextView dialogPinMsgCheckboxText, @NonNull FontTextView dialogPinMsgDesc,
      @NonNull FontTextView dialogPinMsgOk, @NonNull FontTextView dialogPinMsgTitle) {
    this.rootView = rootView;
    this.dialogPinMessageParent = dialogPinMessageParent;
    this.dialogPinMsgCancel = dialogPinMsgCancel;
    this.dialogPinMsgCheckbox = dialogPinMsgCheckbox;
    this.dialogPinMsgCheckboxLayout = dialogPinMsgCheckboxLayout;
    this.dialogPinMsgCheckboxText = dialogPinMsgCheckboxText;
    this.dialogPinMsgDesc = dialogPinMsgDesc;
    this.dialogPinMsgOk = dialogPinMsgOk;
    this.dialogPinMsgTitle = dialogPinMsgTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card's layout_ attributes are dropped, so the container the caller
    // later adds it to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the card itself, which bind casts; attaching
    // afterwards yields the same tree as letting the inflater attach.
    View root = inflater.inflate(R.layout.dialog_pin_message, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, after inflation but
      // before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinMessageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only below the
      // view it starts from; a root that is not a CardView throws ClassCastException before any
      // lookup.
      CardView dialogPinMessageParent = (CardView) rootView;

      id = R.id.dialog_pin_msg_cancel;
      // The generic result is cast on assignment, so a view with this id that is not a
      // FontTextView throws ClassCastException rather than breaking out.
      FontTextView dialogPinMsgCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMsgCancel == null) {
        break missingId;
      }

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

      // This cast repeats the one above on the same object, so rootView and dialogPinMessageParent
      // end up as one reference.
      return new DialogPinMessageBinding((CardView) rootView, dialogPinMessageParent,
          dialogPinMsgCancel, dialogPinMsgCheckbox, dialogPinMsgCheckboxLayout,
          dialogPinMsgCheckboxText, dialogPinMsgDesc, dialogPinMsgOk, dialogPinMsgTitle);
    }
    // id holds the last value assigned before the break; e.g. if the checkbox is absent, it is
    // R.id.dialog_pin_msg_checkbox, and the cancel text was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
