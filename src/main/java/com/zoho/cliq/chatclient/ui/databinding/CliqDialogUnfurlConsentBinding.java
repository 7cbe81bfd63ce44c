/*
 * Wraps the unfurl-consent dialog layout, whose root is a ScrollView, in an object that holds
 * direct references to its title, description, note, checkbox row and the allow and restrict
 * texts. Callers either call inflate, which builds the view tree and then calls bind, or pass an
 * already inflated view straight to bind. bind resolves each child by id in a fixed order and
 * either returns a fully filled binding or throws, so every public field of an existing instance
 * refers to a found view.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqDialogUnfurlConsentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontTextView unfurlConsentAllow;

  @NonNull
  public final CheckBox unfurlConsentCheckbox;

  @NonNull
  public final LinearLayout unfurlConsentCheckboxParent;

  @NonNull
  public final FontTextView unfurlConsentCheckboxText;

  @NonNull
  public final FontTextView unfurlConsentDesc;

  @NonNull
  public final FontTextView unfurlConsentNote;

  @NonNull
  public final FontTextView unfurlConsentRestrict;

  @NonNull
  public final FontTextView unfurlConsentTitle;

  /**
   * Private so that instances come only from bind, and only after all eight child lookups have
   * found a view.
   */
  private CliqDialogUnfurlConsentBinding(@NonNull ScrollView rootView,
      @NonNull FontTextView unfurlConsentAllow, @NonNull CheckBox unfurlConsentCheckbox,
      @NonNull LinearLayout unfurlConsentCheckboxParent,
      @NonNull FontTextView unfurlConsentCheckboxText, @NonNull FontTextView unfurlConsentDesc,
      @NonNull FontTextView unfurlConsentNote, @NonNull FontTextView unfurlConsentRestrict,
      @NonNull FontTextView unfurlConsentTitle) {
    this.rootView = rootView;
    this.unfurlConsentAllow = unfurlConsentAllow;
    this.unfurlConsentCheckbox = unfurlConsentCheckbox;
    this.unfurlConsentCheckboxParent = unfurlConsentCheckboxParent;
    this.unfurlConsentCheckboxText = unfurlConsentCheckboxText;
    this.unfurlConsentDesc = unfurlConsentDesc;
    this.unfurlConsentNote = unfurlConsentNote;
    this.unfurlConsentRestrict = unfurlConsentRestrict;
    this.unfurlConsentTitle = unfurlConsentTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static CliqDialogUnfurlConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqDialogUnfurlConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching is always left to the next step.
    View root = inflater.inflate(R.layout.cliq_dialog_unfurl_consent, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogUnfurlConsentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving this labelled block by break means a lookup failed, and id still holds the resource
    // that was not found, which the code after the block reports.
    missingId: {
      id = R.id.unfurl_consent_allow;
      FontTextView unfurlConsentAllow = ViewBindings.findChildViewById(rootView, id);
      if (unfurlConsentAllow == null) {
        break missingId;
      }

      // For example, if the checkbox is absent while the allow text exists, the break happens here
      // with id set to R.id.unfurl_consent_checkbox, and the exception names that resource.
      id = R.id.unfurl_consent_checkbox;
      CheckBox unfurlConsentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (unfurlConsentCheckbox == null) {
        break missingId;
      }

      id = R.id.unfurl_consent_checkbox_parent;
      LinearLayout unfurlConsentCheckboxParent = ViewBindings.findChildViewById(rootView, id);
      if (unfurlConsentCheckboxParent == null) {
        break missingId;
      }

      id = R.id.unfurl_consent_checkbox_text;
      FontTextView unfurlConsentCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (unfurlConsentCheckboxText == null) {
        break missingId;
      }

      id = R.id.unfurl_consent_desc;
      FontTextView unfurlConsentDesc = ViewBindings.findChildViewById(rootView, id);
      if (unfurlConsentDesc == null) {
        break missingId;
      }

      id = R.id.unfurl_consent_note;
      FontTextView unfurlConsentNote = ViewBindings.findChildViewById(rootView, id);
      if (unfurlConsentNote == null) {
        break missingId;
      }

      id = R.id.unfurl_consent_restrict;
      FontTextView unfurlConsentRestrict = ViewBindings.findChildViewById(rootView, id);
      if (unfurlConsentRestrict == null) {
        break missingId;
      }

      id = R.id.unfurl_consent_title;
      FontTextView unfurlConsentTitle = ViewBindings.findChildViewById(rootView, id);
      if (unfurlConsentTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a ScrollView
      // throws ClassCastException here rather than a missing-view error.
      return new CliqDialogUnfurlConsentBinding((ScrollView) rootView, unfurlConsentAllow,
          unfurlConsentCheckbox, unfurlConsentCheckboxParent, unfurlConsentCheckboxText,
          unfurlConsentDesc, unfurlConsentNote, unfurlConsentRestrict, unfurlConsentTitle);
    }
    // Turns the numeric id into its full resource name so the message says which view is absent
    // instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
