/*
 * Binds the warning dialog layout, a LinearLayout root holding a title, a description and positive
 * and negative actions, each action having a container and a separate text view. inflate creates
 * the views and hands the root to bind, which looks up the six children by id in order and throws
 * on the first missing one, so a returned binding has all of them.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqDialogWarningBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView warningDesc;

  @NonNull
  public final LinearLayout warningNegative;

  @NonNull
  public final FontTextView warningNegativeTxt;

  @NonNull
  public final LinearLayout warningPositive;

  @NonNull
  public final FontTextView warningPositiveTxt;

  @NonNull
  public final FontTextView warningTitle;

  /**
   * Private; reached only from bind once every lookup has succeeded.
   */
  private CliqDialogWarningBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView warningDesc, @NonNull LinearLayout warningNegative,
      @NonNull FontTextView warningNegativeTxt, @NonNull LinearLayout warningPositive,
      @NonNull FontTextView warningPositiveTxt, @NonNull FontTextView warningTitle) {
    this.rootView = rootView;
    this.warningDesc = warningDesc;
    this.warningNegative = warningNegative;
    this.warningNegativeTxt = warningNegativeTxt;
    this.warningPositive = warningPositive;
    this.warningPositiveTxt = warningPositiveTxt;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqDialogWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqDialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params; attachment is decided by the flag
    // below.
    View root = inflater.inflate(R.layout.cliq_dialog_warning, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogWarningBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed lookup breaks out of this block with id still naming the view that was not
    // found.
    missingId: {
      id = R.id.warning_desc;
      FontTextView warningDesc = ViewBindings.findChildViewById(rootView, id);
      if (warningDesc == null) {
        break missingId;
      }

      id = R.id.warning_negative;
      LinearLayout warningNegative = ViewBindings.findChildViewById(rootView, id);
      if (warningNegative == null) {
        break missingId;
      }

      id = R.id.warning_negative_txt;
      FontTextView warningNegativeTxt = ViewBindings.findChildViewById(rootView, id);
      if (warningNegativeTxt == null) {
        break missingId;
      }

      // For example, with both action containers present but the positive text absent, this lookup
      // succeeds, the next one fails, and the exception names R.id.warning_positive_txt.
      id = R.id.warning_positive;
      LinearLayout warningPositive = ViewBindings.findChildViewById(rootView, id);
      if (warningPositive == null) {
        break missingId;
      }

      id = R.id.warning_positive_txt;
      FontTextView warningPositiveTxt = ViewBindings.findChildViewById(rootView, id);
      if (warningPositiveTxt == null) {
        break missingId;
      }

      id = R.id.warning_title;
      FontTextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      // The root cast runs after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CliqDialogWarningBinding((LinearLayout) rootView, warningDesc, warningNegative,
          warningNegativeTxt, warningPositive, warningPositiveTxt, warningTitle);
    }
    // The resource name of the failing id is used so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
