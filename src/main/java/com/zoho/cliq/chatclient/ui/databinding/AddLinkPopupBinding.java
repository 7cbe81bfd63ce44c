/*
 * Binds the add_link_popup layout: a ScrollView holding a title, a hint, an edit field inside its
 * own container, and positive and negative buttons, each with its own text view. inflate builds
 * the tree and forwards it to bind. bind resolves the children in order and calls the private
 * constructor only when all are found, so a returned binding never has a null field. dialogParent
 * and the private root field refer to the same ScrollView.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class AddLinkPopupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttonParent;

  @NonNull
  public final TextView confirmPopupTitle;

  @NonNull
  public final ScrollView dialogParent;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout editTextParent;

  @NonNull
  public final RelativeLayout negativeButton;

  @NonNull
  public final TextView negativeButtonText;

  @NonNull
  public final FontTextView popupHint;

  @NonNull
  public final RelativeLayout positiveButton;

  @NonNull
  public final TextView positiveButtonText;

  private AddLinkPopupBinding(@NonNull ScrollView rootView, @NonNull LinearLayout buttonParent,
      @NonNull TextView confirmPopupTitle, @NonNull ScrollView dialogParent,
      @NonNull EditText editText, @NonNull RelativeLayout editTextParent,
      @NonNull RelativeLayout negativeButton, @NonNull TextView negativeButtonText,
      @NonNull FontTextView popupHint, @NonNull RelativeLayout positiveButton,
      @NonNull TextView positiveButtonText) {
    this.rootView = rootView;
    this.buttonParent = buttonParent;
    this.confirmPopupTitle = confirmPopupTitle;
    this.dialogParent = dialogParent;
    this.editText = editText;
    this.editTextParent = editTextParent;
    this.negativeButton = negativeButton;
    this.negativeButtonText = negativeButtonText;
    this.popupHint = popupHint;
    this.positiveButton = positiveButton;
    this.positiveButtonText = positiveButtonText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddLinkPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached popup. With a null parent, the root's own layout_ attributes are
    // not turned into layout params, and the caller must add the view somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddLinkPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the popup root itself rather than the parent.
    // Attaching is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.add_link_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddLinkPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // set. Checks run top to bottom, so if edit_text and popup_hint are both missing, the message
    // names edit_text.
    missingId: {
      id = R.id.button_parent;
      LinearLayout buttonParent = ViewBindings.findChildViewById(rootView, id);
      if (buttonParent == null) {
        break missingId;
      }

      id = R.id.confirm_popup_title;
      TextView confirmPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmPopupTitle == null) {
        break missingId;
      }

      // dialogParent is taken from the root itself rather than looked up, so it has no id and
      // cannot reach the error path. A root that is not a ScrollView fails this cast with
      // ClassCastException after the two title lookups but before the rest.
      ScrollView dialogParent = (ScrollView) rootView;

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

      id = R.id.popup_hint;
      FontTextView popupHint = ViewBindings.findChildViewById(rootView, id);
      if (popupHint == null) {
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

      // Every lookup has succeeded by this point, so all constructor arguments are non-null, and
      // dialogParent is the same object getRoot returns.
      return new AddLinkPopupBinding((ScrollView) rootView, buttonParent, confirmPopupTitle,
          dialogParent, editText, editTextParent, negativeButton, negativeButtonText, popupHint,
          positiveButton, positiveButtonText);
    }
    // Reached only through a break. getResourceName turns the failed numeric id into a readable
    // resource name for the message, and it throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
