/*
 * Binds the dialog_title_with_description layout, whose root is a CardView, to a title, a
 * description, and positive and negative button text views. inflate creates the tree and passes it
 * to bind, which finds the four children by id in order and throws NullPointerException naming the
 * first one missing. dialogParent is the root itself, taken by cast, so dialogParent and getRoot()
 * return the same CardView.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogTitleWithDescriptionBinding implements ViewBinding {
  /**
   * Same object as dialogParent; both are set from the one root that bind receives.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FontTextView dialogDescription;

  @NonNull
  public final FontTextView dialogNegativeButton;

  @NonNull
  public final CardView dialogParent;

  @NonNull
  public final FontTextView dialogPositiveButton;

  @NonNull
  public final FontTextView dialogTitle;

  private DialogTitleWithDescriptionBinding(@NonNull CardView rootView,
      @NonNull FontTextView dialogDescription, @NonNull FontTextView dialogNegativeButton,
      @NonNull CardView dialogParent, @NonNull FontTextView dialogPositiveButton,
      @NonNull FontTextView dialogTitle) {
    this.rootView = rootView;
    this.dialogDescription = dialogDescription;
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogParent = dialogParent;
    this.dialogPositiveButton = dialogPositiveButton;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleWithDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleWithDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind gets the CardView root rather than the parent.
    // addView attaches it afterwards when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_title_with_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleWithDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is set before its lookup, so a break leaves id naming the first absent view.
    missingId: {
      id = R.id.dialog_description;
      FontTextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialog_negative_button;
      FontTextView dialogNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegativeButton == null) {
        break missingId;
      }

      // No lookup or null check here; the root is cast directly. A root that is not a CardView
      // fails here with ClassCastException, after the description and negative button are found
      // but before the positive button and title are searched.
      CardView dialogParent = (CardView) rootView;

      id = R.id.dialog_positive_button;
      FontTextView dialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      FontTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogTitleWithDescriptionBinding((CardView) rootView, dialogDescription,
          dialogNegativeButton, dialogParent, dialogPositiveButton, dialogTitle);
    }
    // Turns the missing numeric id into its full resource name, so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
