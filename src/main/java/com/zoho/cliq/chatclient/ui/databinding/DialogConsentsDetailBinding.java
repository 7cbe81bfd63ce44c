/*
 * Gives typed access to four views of the dialog_consents_detail layout, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind, which finds the scroll view, the
 * positive button and its text, and the textViews container in that order. It builds the binding
 * only if all four exist, and otherwise throws a NullPointerException naming the first one
 * missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogConsentsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView detailScrollview;

  @NonNull
  public final LinearLayout positiveButton;

  @NonNull
  public final FontTextView positiveButtonText;

  /**
   * A LinearLayout container; the binding holds only this container, not any child views added to
   * it later.
   */
  @NonNull
  public final LinearLayout textViews;

  private DialogConsentsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView detailScrollview, @NonNull LinearLayout positiveButton,
      @NonNull FontTextView positiveButtonText, @NonNull LinearLayout textViews) {
    this.rootView = rootView;
    this.detailScrollview = detailScrollview;
    this.positiveButton = positiveButton;
    this.positiveButtonText = positiveButtonText;
    this.textViews = textViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConsentsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from XML are dropped until the caller
    // adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConsentsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below keeps root as the layout root that bind needs;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_consents_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConsentsDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if its view is missing.
    int id;
    // On a break, id still holds the ID that failed; e.g. with only textViews missing, the first
    // three lookups pass and the message names textViews.
    missingId: {
      id = R.id.detailScrollview;
      ScrollView detailScrollview = ViewBindings.findChildViewById(rootView, id);
      if (detailScrollview == null) {
        break missingId;
      }

      id = R.id.positive_button;
      LinearLayout positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.positive_button_text;
      FontTextView positiveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (positiveButtonText == null) {
        break missingId;
      }

      id = R.id.textViews;
      LinearLayout textViews = ViewBindings.findChildViewById(rootView, id);
      if (textViews == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogConsentsDetailBinding((LinearLayout) rootView, detailScrollview,
          positiveButton, positiveButtonText, textViews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
