/*
 * Binds the dialog_warning layout. inflate builds the view tree from the resource and hands it to
 * bind. bind resolves six child views by id in a fixed order and stores them, along with the
 * LinearLayout root, in final fields through the private constructor. The first absent view ends
 * binding with a NullPointerException that names its resource, so a returned binding always holds
 * all six views.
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

public final class DialogWarningBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView warningDesc;

  /**
   * A LinearLayout container, not a text view. Its label is held separately in warningNegativeTxt,
   * and warningPositive pairs with warningPositiveTxt in the same way.
   */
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
   * The constructor is private, so instances exist only after bind has checked every view.
   */
  private DialogWarningBinding(@NonNull LinearLayout rootView, @NonNull FontTextView warningDesc,
      @NonNull LinearLayout warningNegative, @NonNull FontTextView warningNegativeTxt,
      @NonNull LinearLayout warningPositive, @NonNull FontTextView warningPositiveTxt,
      @NonNull FontTextView warningTitle) {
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
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the caller is responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams. Attaching is done manually below so the view
    // is not added twice.
    View root = inflater.inflate(R.layout.dialog_warning, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarningBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // On a missing view, break skips the return and jumps to the throw, with id set to the lookup
    // that failed.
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

      // A root that is not a LinearLayout throws ClassCastException in this cast.
      return new DialogWarningBinding((LinearLayout) rootView, warningDesc, warningNegative,
          warningNegativeTxt, warningPositive, warningPositiveTxt, warningTitle);
    }
    // getResourceName turns the int id into a readable name, for example
    // <package>:id/warning_title when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
