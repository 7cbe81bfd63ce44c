/*
 * Binds the title-and-description popup layout, rooted in a MaterialCardView, to eight typed
 * children: two LinearLayout containers, a title, a description, and positive and negative buttons
 * each with a separate label. Both inflate overloads go through bind, which looks up all eight by
 * id in a fixed order. It builds the binding only when every one is present; otherwise it throws,
 * naming the first id that failed.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class TitleDescriptionPopupBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the return type to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout llResponseParent;

  @NonNull
  public final LinearLayout llTextParent;

  /**
   * The button is a RelativeLayout and its label is the separate negativeButtonText view, so text
   * is set on that field rather than here; positiveButton is built the same way.
   */
  @NonNull
  public final RelativeLayout negativeButton;

  @NonNull
  public final TextView negativeButtonText;

  @NonNull
  public final RelativeLayout positiveButton;

  @NonNull
  public final TextView positiveButtonText;

  @NonNull
  public final FontTextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private TitleDescriptionPopupBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout llResponseParent, @NonNull LinearLayout llTextParent,
      @NonNull RelativeLayout negativeButton, @NonNull TextView negativeButtonText,
      @NonNull RelativeLayout positiveButton, @NonNull TextView positiveButtonText,
      @NonNull FontTextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llResponseParent = llResponseParent;
    this.llTextParent = llTextParent;
    this.negativeButton = negativeButton;
    this.negativeButtonText = negativeButtonText;
    this.positiveButton = positiveButton;
    this.positiveButtonText = positiveButtonText;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the result is never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the card itself rather than the parent.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.title_description_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleDescriptionPopupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing the exception names
      // the earliest, ll_response_parent before ll_text_parent and so on.
      id = R.id.ll_response_parent;
      LinearLayout llResponseParent = ViewBindings.findChildViewById(rootView, id);
      if (llResponseParent == null) {
        break missingId;
      }

      id = R.id.ll_text_parent;
      LinearLayout llTextParent = ViewBindings.findChildViewById(rootView, id);
      if (llTextParent == null) {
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

      id = R.id.tv_description;
      FontTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a type check. A root that is not a MaterialCardView yet contains
      // all eight ids fails here with ClassCastException, not with the missing-view exception.
      return new TitleDescriptionPopupBinding((MaterialCardView) rootView, llResponseParent,
          llTextParent, negativeButton, negativeButtonText, positiveButton, positiveButtonText,
          tvDescription, tvTitle);
    }
    // For example, a layout lacking only tv_description arrives here with id equal to
    // R.id.tv_description, because each earlier lookup succeeded and reassigned id before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
