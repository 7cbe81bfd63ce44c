/*
 * Exposes the views of the dialog_delete_with_reason layout, which has a ScrollView root, as
 * thirteen final fields. These are a comments header, a text field with its RelativeLayout
 * container and a counter text, three CustomCheckBox views alongside three LinearLayout fields,
 * and a delete control made of a RelativeLayout and a FontTextView, plus the RelativeLayout
 * deleteWithReasonParent. inflate creates the layout and passes its root to bind. bind resolves
 * each child by ID in a fixed order and throws on the first one it cannot find, so a constructed
 * binding holds no null view. Apart from these view references the class keeps no state.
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
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogDeleteWithReasonBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ScrollView, so callers can use it as content without a
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView commentsHeader;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final RelativeLayout deleteButton;

  @NonNull
  public final FontTextView deleteText;

  @NonNull
  public final RelativeLayout deleteWithReasonParent;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout editTextParent;

  @NonNull
  public final CustomCheckBox irrelevanInfoCheckbox;

  @NonNull
  public final LinearLayout irrelevantInformationParent;

  @NonNull
  public final CustomCheckBox obsceneInfoCheckbox;

  @NonNull
  public final LinearLayout obsceneInformationParent;

  @NonNull
  public final CustomCheckBox otherReasonCheckbox;

  @NonNull
  public final LinearLayout otherReasonsParent;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private DialogDeleteWithReasonBinding(@NonNull ScrollView rootView,
      @NonNull TextView commentsHeader, @NonNull TextView counterText,
      @NonNull RelativeLayout deleteButton, @NonNull FontTextView deleteText,
      @NonNull RelativeLayout deleteWithReasonParent, @NonNull EditText editText,
      @NonNull RelativeLayout editTextParent, @NonNull CustomCheckBox irrelevanInfoCheckbox,
      @NonNull LinearLayout irrelevantInformationParent, @NonNull CustomCheckBox obsceneInfoCheckbox,
      @NonNull LinearLayout obsceneInformationParent, @NonNull CustomCheckBox otherReasonCheckbox,
      @NonNull LinearLayout otherReasonsParent) {
    this.rootView = rootView;
    this.commentsHeader = commentsHeader;
    this.counterText = counterText;
    this.deleteButton = deleteButton;
    this.deleteText = deleteText;
    this.deleteWithReasonParent = deleteWithReasonParent;
    this.editText = editText;
    this.editTextParent = editTextParent;
    this.irrelevanInfoCheckbox = irrelevanInfoCheckbox;
    this.irrelevantInformationParent = irrelevantInformationParent;
    this.obsceneInfoCheckbox = obsceneInfoCheckbox;
    this.obsceneInformationParent = obsceneInformationParent;
    this.otherReasonCheckbox = otherReasonCheckbox;
    this.otherReasonsParent = otherReasonsParent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteWithReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container params to apply, so layout_ attributes on the
    // root are ignored until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteWithReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToRoot stays false so the call returns the
    // inflated root rather than parent, and bind then searches the right view.
    View root = inflater.inflate(R.layout.dialog_delete_with_reason, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteWithReasonBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the alphabetical order of their ID names, so when several views are
    // missing only the one that sorts first is reported. For example, if counter_text and
    // edit_text are both absent, counter_text is named.
    missingId: {
      id = R.id.comments_header;
      TextView commentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (commentsHeader == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      RelativeLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_text;
      FontTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.delete_with_reason_parent;
      RelativeLayout deleteWithReasonParent = ViewBindings.findChildViewById(rootView, id);
      if (deleteWithReasonParent == null) {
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

      id = R.id.irrelevan_info_checkbox;
      CustomCheckBox irrelevanInfoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (irrelevanInfoCheckbox == null) {
        break missingId;
      }

      id = R.id.irrelevant_information_parent;
      LinearLayout irrelevantInformationParent = ViewBindings.findChildViewById(rootView, id);
      if (irrelevantInformationParent == null) {
        break missingId;
      }

      id = R.id.obscene_info_checkbox;
      CustomCheckBox obsceneInfoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (obsceneInfoCheckbox == null) {
        break missingId;
      }

      id = R.id.obscene_information_parent;
      LinearLayout obsceneInformationParent = ViewBindings.findChildViewById(rootView, id);
      if (obsceneInformationParent == null) {
        break missingId;
      }

      id = R.id.other_reason_checkbox;
      CustomCheckBox otherReasonCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonCheckbox == null) {
        break missingId;
      }

      id = R.id.other_reasons_parent;
      LinearLayout otherReasonsParent = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonsParent == null) {
        break missingId;
      }

      // The cast runs only after all thirteen children were found, so a root that is not a
      // ScrollView fails here with ClassCastException, not with the missing-view error.
      return new DialogDeleteWithReasonBinding((ScrollView) rootView, commentsHeader, counterText,
          deleteButton, deleteText, deleteWithReasonParent, editText, editTextParent,
          irrelevanInfoCheckbox, irrelevantInformationParent, obsceneInfoCheckbox,
          obsceneInformationParent, otherReasonCheckbox, otherReasonsParent);
    }
    // getResourceName turns the numeric ID back into its package:id/name form, so the exception
    // names the view, for example edit_text, instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
