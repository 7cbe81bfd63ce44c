/*
 * Binds the dialog_consents_item layout, whose root is a RelativeLayout, to five typed views: hint
 * and title texts, an icon with its own RelativeLayout parent, and an info image. inflate creates
 * the tree from R.layout.dialog_consents_item and bind resolves the IDs in a fixed order. The
 * binding is built only if every ID is found, and the private constructor stores the found views
 * unchanged.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogConsentsItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontTextView consentHint;

  @NonNull
  public final ImageView consentIcon;

  /**
   * consentIconParent and consentIcon are each looked up from rootView; bind does not check that
   * one contains the other.
   */
  @NonNull
  public final RelativeLayout consentIconParent;

  @NonNull
  public final ImageView consentInfo;

  @NonNull
  public final FontTextView consentTitle;

  private DialogConsentsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FontTextView consentHint, @NonNull ImageView consentIcon,
      @NonNull RelativeLayout consentIconParent, @NonNull ImageView consentInfo,
      @NonNull FontTextView consentTitle) {
    this.rootView = rootView;
    this.consentHint = consentHint;
    this.consentIcon = consentIcon;
    this.consentIconParent = consentIconParent;
    this.consentInfo = consentInfo;
    this.consentTitle = consentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConsentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout params on the root element are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConsentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; addView below attaches it, so root stays the item view.
    View root = inflater.inflate(R.layout.dialog_consents_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConsentsItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if its view is missing.
    int id;
    // The lookup order decides which ID is reported: if both consent_icon and consent_info are
    // missing, the break happens at consent_icon and only that name appears.
    missingId: {
      id = R.id.consent_hint;
      FontTextView consentHint = ViewBindings.findChildViewById(rootView, id);
      if (consentHint == null) {
        break missingId;
      }

      id = R.id.consent_icon;
      ImageView consentIcon = ViewBindings.findChildViewById(rootView, id);
      if (consentIcon == null) {
        break missingId;
      }

      id = R.id.consent_icon_parent;
      RelativeLayout consentIconParent = ViewBindings.findChildViewById(rootView, id);
      if (consentIconParent == null) {
        break missingId;
      }

      id = R.id.consent_info;
      ImageView consentInfo = ViewBindings.findChildViewById(rootView, id);
      if (consentInfo == null) {
        break missingId;
      }

      id = R.id.consent_title;
      FontTextView consentTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all five lookups pass, so a root of another type
      // fails with a ClassCastException only then.
      return new DialogConsentsItemBinding((RelativeLayout) rootView, consentHint, consentIcon,
          consentIconParent, consentInfo, consentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
