/*
 * Binds the forms_confirm_popup layout, a scrollable popup with a title, a description, an edit
 * field with counter and mandatory texts, an action indicator and positive and negative buttons,
 * to typed fields. inflate creates the tree from the resource and hands its root to bind; callers
 * that already have a tree call bind directly. bind finds thirteen views among the root's children
 * in a fixed order and stores them, with the ScrollView root, through the private constructor.
 * Every public field comes from a child lookup and none from the root, so each one can cause the
 * missing-view error.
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

/**
 * Thirteen public views plus the private root; all are final and non-null once constructed.
 */
public final class FormsConfirmPopupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttonParent;

  @NonNull
  public final TextView confirmPopupDesc;

  @NonNull
  public final TextView confirmPopupTitle;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout editTextParent;

  @NonNull
  public final ImageView ivActionIndication;

  @NonNull
  public final TextView mandatoryText;

  /**
   * The buttons are RelativeLayouts, which have no text of their own; their labels are the
   * separate negativeButtonText and positiveButtonText fields.
   */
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
   * Called only from bind, after all thirteen lookups returned non-null views.
   */
  private FormsConfirmPopupBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout buttonParent, @NonNull TextView confirmPopupDesc,
      @NonNull TextView confirmPopupTitle, @NonNull TextView counterText,
      @NonNull EditText editText, @NonNull RelativeLayout editTextParent,
      @NonNull ImageView ivActionIndication, @NonNull TextView mandatoryText,
      @NonNull RelativeLayout negativeButton, @NonNull TextView negativeButtonText,
      @NonNull RelativeLayout positiveButton, @NonNull TextView positiveButtonText,
      @NonNull LinearLayout roundedLayout) {
    this.rootView = rootView;
    this.buttonParent = buttonParent;
    this.confirmPopupDesc = confirmPopupDesc;
    this.confirmPopupTitle = confirmPopupTitle;
    this.counterText = counterText;
    this.editText = editText;
    this.editTextParent = editTextParent;
    this.ivActionIndication = ivActionIndication;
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

  /**
   * Inflates with no parent, so the root starts without layout params from any container.
   */
  @NonNull
  public static FormsConfirmPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static FormsConfirmPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the popup's own root,
    // which bind needs, rather than the parent; the add happens below.
    View root = inflater.inflate(R.layout.forms_confirm_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView; any other type can pass every lookup and then fails the cast at
   * the return with ClassCastException.
   */
  @NonNull
  public static FormsConfirmPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Thirteen checks run in the order the fields are declared, each setting id before its lookup.
    // If only mandatory_text is absent, the first seven lookups succeed, the eighth breaks out,
    // and the message names R.id.mandatory_text; any later missing views go unreported.
    missingId: {
      id = R.id.button_parent;
      // findChildViewById returns null when no child has the id, and also when rootView is not a
      // ViewGroup, so such a root fails at this first check.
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

      // The root cast happens only after all the lookups, so a wrong root type surfaces here and
      // not as a missing view.
      return new FormsConfirmPopupBinding((ScrollView) rootView, buttonParent, confirmPopupDesc,
          confirmPopupTitle, counterText, editText, editTextParent, ivActionIndication,
          mandatoryText, negativeButton, negativeButtonText, positiveButton, positiveButtonText,
          roundedLayout);
    }
    // Only reachable by a break; getResourceName turns id into the resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
