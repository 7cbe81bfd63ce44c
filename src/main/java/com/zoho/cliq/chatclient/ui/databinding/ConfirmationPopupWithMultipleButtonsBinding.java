/*
 * Binds the confirmation_popup_with_multiple_buttons layout, which holds a title, a description, a
 * text field with its counter and mandatory labels, an indicator image, three numbered buttons and
 * a positive/negative pair. Callers inflate through an overload or pass an existing tree to bind.
 * bind looks up all twenty children in a fixed order under a ScrollView root, and the first
 * missing one aborts binding with a NullPointerException naming its resource. Instances exist only
 * after every view is found, so each public field is non-null for the life of the binding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ConfirmationPopupWithMultipleButtonsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each numbered button is a RelativeLayout container with its label in a separate TextView
   * field, for example button1 with button1Text.
   */
  @NonNull
  public final RelativeLayout button1;

  @NonNull
  public final TextView button1Text;

  @NonNull
  public final RelativeLayout button2;

  @NonNull
  public final TextView button2Text;

  @NonNull
  public final RelativeLayout button3;

  @NonNull
  public final TextView button3Text;

  /**
   * buttonParent and ll3ButtonsParent are separate LinearLayouts. bind requires both to exist in
   * the layout, whichever one the caller shows.
   */
  @NonNull
  public final LinearLayout buttonParent;

  @NonNull
  public final TextView confirmPopupDesc;

  @NonNull
  public final TextView confirmPopupTitle;

  @NonNull
  public final TextView counterText;

  /**
   * Typed as EditText, so callers get its editing methods without casting.
   */
  @NonNull
  public final EditText editText;

  /**
   * The text field's RelativeLayout container is kept apart from the EditText, so the container
   * and the field can be changed on their own.
   */
  @NonNull
  public final RelativeLayout editTextParent;

  @NonNull
  public final ImageView ivActionIndication;

  @NonNull
  public final LinearLayout ll3ButtonsParent;

  @NonNull
  public final TextView mandatoryText;

  @NonNull
  public final RelativeLayout negativeButton;

  @NonNull
  public final TextView negativeButtonText;

  @NonNull
  public final RelativeLayout positiveButton;

  @NonNull
  public final TextView positiveButtonText;

  @NonNull
  public final LinearLayout roundedLayout;

  /**
   * Private, so the only way to get an instance is through bind, which passes views it has already
   * checked for null.
   */
  private ConfirmationPopupWithMultipleButtonsBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout button1, @NonNull TextView button1Text,
      @NonNull RelativeLayout button2, @NonNull TextView button2Text,
      @NonNull RelativeLayout button3, @NonNull TextView button3Text,
      @NonNull LinearLayout buttonParent, @NonNull TextView confirmPopupDesc,
      @NonNull TextView confirmPopupTitle, @NonNull TextView counterText,
      @NonNull EditText editText, @NonNull RelativeLayout editTextParent,
      @NonNull ImageView ivActionIndication, @NonNull LinearLayout ll3ButtonsParent,
      @NonNull TextView mandatoryText, @NonNull RelativeLayout negativeButton,
      @NonNull TextView negativeButtonText, @NonNull RelativeLayout positiveButton,
      @NonNull TextView positiveButtonText, @NonNull LinearLayout roundedLayout) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button1Text = button1Text;
    this.button2 = button2;
    this.button2Text = button2Text;
    this.button3 = button3;
    this.button3Text = button3Text;
    this.buttonParent = buttonParent;
    this.confirmPopupDesc = confirmPopupDesc;
    this.confirmPopupTitle = confirmPopupTitle;
    this.counterText = counterText;
    this.editText = editText;
    this.editTextParent = editTextParent;
    this.ivActionIndication = ivActionIndication;
    this.ll3ButtonsParent = ll3ButtonsParent;
    this.mandatoryText = mandatoryText;
    this.negativeButton = negativeButton;
    this.negativeButtonText = negativeButtonText;
    this.positiveButton = positiveButton;
    this.positiveButtonText = positiveButtonText;
    this.roundedLayout = roundedLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationPopupWithMultipleButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationPopupWithMultipleButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and bind receives the ScrollView it expects.
    View root = inflater.inflate(R.layout.confirmation_popup_with_multiple_buttons, parent, false);
    // With attachToParent true, parent must not be null. The view is added before bind runs, so it
    // stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationPopupWithMultipleButtonsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the failed ID. For example,
    // if button_1 through button_3_text are found but button_parent is not, the message names
    // button_parent, and nothing later in the list is checked.
    missingId: {
      id = R.id.button_1;
      // The lookup covers only the descendants of rootView. An ID placed on the root itself would
      // not be found and would count as missing.
      RelativeLayout button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_1_text;
      TextView button1Text = ViewBindings.findChildViewById(rootView, id);
      if (button1Text == null) {
        break missingId;
      }

      id = R.id.button_2;
      RelativeLayout button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_2_text;
      TextView button2Text = ViewBindings.findChildViewById(rootView, id);
      if (button2Text == null) {
        break missingId;
      }

      id = R.id.button_3;
      RelativeLayout button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_3_text;
      TextView button3Text = ViewBindings.findChildViewById(rootView, id);
      if (button3Text == null) {
        break missingId;
      }

      id = R.id.button_parent;
      LinearLayout buttonParent = ViewBindings.findChildViewById(rootView, id);
      if (buttonParent == null) {
        break missingId;
      }

      id = R.id.confirm_popup_desc;
      TextView confirmPopupDesc = ViewBindings.findChildViewById(rootView, id);
      if (confirmPopupDesc == null) {
        break missingId;
      }

      id = R.id.confirm_popup_title;
      TextView confirmPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmPopupTitle == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_parent;
      RelativeLayout editTextParent = ViewBindings.findChildViewById(rootView, id);
      if (editTextParent == null) {
        break missingId;
      }

      id = R.id.iv_action_indication;
      ImageView ivActionIndication = ViewBindings.findChildViewById(rootView, id);
      if (ivActionIndication == null) {
        break missingId;
      }

      id = R.id.ll_3_buttons_parent;
      LinearLayout ll3ButtonsParent = ViewBindings.findChildViewById(rootView, id);
      if (ll3ButtonsParent == null) {
        break missingId;
      }

      id = R.id.mandatory_text;
      TextView mandatoryText = ViewBindings.findChildViewById(rootView, id);
      if (mandatoryText == null) {
        break missingId;
      }

      id = R.id.negative_button;
      RelativeLayout negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.negative_button_text;
      TextView negativeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (negativeButtonText == null) {
        break missingId;
      }

      id = R.id.positive_button;
      RelativeLayout positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.positive_button_text;
      TextView positiveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (positiveButtonText == null) {
        break missingId;
      }

      id = R.id.rounded_layout;
      LinearLayout roundedLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundedLayout == null) {
        break missingId;
      }

      // The ScrollView cast is the last check, so a tree with the right children but a different
      // root type fails with ClassCastException instead of the missing-view error.
      return new ConfirmationPopupWithMultipleButtonsBinding((ScrollView) rootView, button1,
          button1Text, button2, button2Text, button3, button3Text, buttonParent, confirmPopupDesc,
          confirmPopupTitle, counterText, editText, editTextParent, ivActionIndication,
          ll3ButtonsParent, mandatoryText, negativeButton, negativeButtonText, positiveButton,
          positiveButtonText, roundedLayout);
    }
    // Builds the message from the full resource name of the first absent ID, in package:type/entry
    // form. Later IDs are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
