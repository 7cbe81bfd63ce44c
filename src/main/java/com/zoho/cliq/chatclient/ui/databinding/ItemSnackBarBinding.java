/*
 * Gives typed access to the item_snack_bar layout: two FontTextView children, a plain View
 * separator and the ConstraintLayout root. Callers get an instance from inflate, which inflates
 * the layout, attaches it only if asked and passes the root to bind. They can also call bind on an
 * existing root. bind requires all three children and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemSnackBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView snackBarDescription;

  @NonNull
  public final FontTextView snackBarNavigate;

  /**
   * Typed as a plain View, so bind accepts any view class found under snack_bar_separator.
   */
  @NonNull
  public final View snackBarSeparator;

  private ItemSnackBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView snackBarDescription, @NonNull FontTextView snackBarNavigate,
      @NonNull View snackBarSeparator) {
    this.rootView = rootView;
    this.snackBarDescription = snackBarDescription;
    this.snackBarNavigate = snackBarNavigate;
    this.snackBarSeparator = snackBarSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_snack_bar, parent, false);
    // Needs a non-null parent; with a null parent and true, addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnackBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup order decides which ID the error names: if both the description and the
      // separator are missing, only snack_bar_description is reported.
      id = R.id.snack_bar_description;
      FontTextView snackBarDescription = ViewBindings.findChildViewById(rootView, id);
      if (snackBarDescription == null) {
        break missingId;
      }

      id = R.id.snack_bar_navigate;
      FontTextView snackBarNavigate = ViewBindings.findChildViewById(rootView, id);
      if (snackBarNavigate == null) {
        break missingId;
      }

      id = R.id.snack_bar_separator;
      View snackBarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (snackBarSeparator == null) {
        break missingId;
      }

      // Every child is non-null at this point; the cast expects the root to be a ConstraintLayout.
      return new ItemSnackBarBinding((ConstraintLayout) rootView, snackBarDescription,
          snackBarNavigate, snackBarSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
