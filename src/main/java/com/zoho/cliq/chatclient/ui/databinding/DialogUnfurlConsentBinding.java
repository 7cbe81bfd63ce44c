/*
 * Holds typed references to the dialog_unfurl_consent layout under a ScrollView root: title,
 * description and note texts, allow and restrict text views, and a checkbox with its text and its
 * container. inflate builds the tree and passes the root to bind. bind looks up eight children by
 * id in a fixed order. If all are found, they go to the private constructor and are kept in final
 * fields; otherwise bind throws NullPointerException naming the first absent one. No field aliases
 * the root, so getRoot() is the only way to reach the ScrollView.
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

public final class DialogUnfurlConsentBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the view bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontTextView unfurlConsentAllow;

  /**
   * Typed as CheckBox rather than a plain view, so callers can read or set its checked state
   * without casting.
   */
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
   * Only stores its arguments; bind has already checked each for null, and instances come only
   * from bind.
   */
  private DialogUnfurlConsentBinding(@NonNull ScrollView rootView,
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
   * With no parent, the root's layout_ attributes yield no LayoutParams, and the view is returned
   * detached.
   */
  @NonNull
  public static DialogUnfurlConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnfurlConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the value returned is the new ScrollView rather than the
    // parent. bind relies on this for its cast.
    View root = inflater.inflate(R.layout.dialog_unfurl_consent, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnfurlConsentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so the break leaves the resource id of the first missing
    // view. If the checkbox and the title are both absent, only unfurl_consent_checkbox is
    // reported, because it is searched first.
    missingId: {
      id = R.id.unfurl_consent_allow;
      FontTextView unfurlConsentAllow = ViewBindings.findChildViewById(rootView, id);
      if (unfurlConsentAllow == null) {
        break missingId;
      }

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

      // Reached only when all eight lookups found a view. A root that is not a ScrollView fails
      // this cast with ClassCastException.
      return new DialogUnfurlConsentBinding((ScrollView) rootView, unfurlConsentAllow,
          unfurlConsentCheckbox, unfurlConsentCheckboxParent, unfurlConsentCheckboxText,
          unfurlConsentDesc, unfurlConsentNote, unfurlConsentRestrict, unfurlConsentTitle);
    }
    // The full package:type/entry resource name is put into the NullPointerException message, so a
    // mismatched layout is easy to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
