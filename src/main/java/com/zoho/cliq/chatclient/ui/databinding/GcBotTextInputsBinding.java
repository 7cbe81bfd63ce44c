/*
 * Binds the gc_bot_text_inputs layout into public final fields. The layout carries an editable
 * TextInputLayout with its TextInputEditText, a separate static text row, the card, the sender
 * avatar and name, and the title. inflate builds the layout and passes its root to bind. bind
 * finds each child by id in field order and throws a NullPointerException naming the first missing
 * id. The root LinearLayout is also exposed as llGcInputCard.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class GcBotTextInputsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView curvedCardView;

  /**
   * This edit field is found on its own by id, so it must exist in the layout alongside
   * textInputLayout.
   */
  @NonNull
  public final TextInputEditText etInputText;

  /**
   * This is the same object as rootView; bind assigns it by cast, not by id.
   */
  @NonNull
  public final LinearLayout llGcInputCard;

  @NonNull
  public final LinearLayout msgtypesHolderParent;

  @NonNull
  public final ImageView senderdp;

  @NonNull
  public final FontTextView sendernameview;

  /**
   * This RelativeLayout is looked up separately from the editable pair, and both it and
   * tvStaticInputText must exist for bind to succeed.
   */
  @NonNull
  public final RelativeLayout staticTextInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Typed as a plain TextView, so any TextView subclass at tv_card_title satisfies the lookup.
   */
  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final FontTextView tvStaticInputText;

  /**
   * Private, so instances come only from bind after every view was found.
   */
  private GcBotTextInputsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView curvedCardView, @NonNull TextInputEditText etInputText,
      @NonNull LinearLayout llGcInputCard, @NonNull LinearLayout msgtypesHolderParent,
      @NonNull ImageView senderdp, @NonNull FontTextView sendernameview,
      @NonNull RelativeLayout staticTextInputLayout, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView tvCardTitle, @NonNull FontTextView tvStaticInputText) {
    this.rootView = rootView;
    this.curvedCardView = curvedCardView;
    this.etInputText = etInputText;
    this.llGcInputCard = llGcInputCard;
    this.msgtypesHolderParent = msgtypesHolderParent;
    this.senderdp = senderdp;
    this.sendernameview = sendernameview;
    this.staticTextInputLayout = staticTextInputLayout;
    this.textInputLayout = textInputLayout;
    this.tvCardTitle = tvCardTitle;
    this.tvStaticInputText = tvStaticInputText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcBotTextInputsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcBotTextInputsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so parent only supplies layout params. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.gc_bot_text_inputs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcBotTextInputsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still holding its id, so the message names it. For
    // example, if text_input_layout is missing after every earlier view was found, the message
    // names text_input_layout.
    missingId: {
      id = R.id.curved_card_view;
      MaterialCardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.et_input_text;
      TextInputEditText etInputText = ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }

      // findChildViewById skips the root itself, so the root is taken by cast. A root that is not
      // a LinearLayout throws ClassCastException here.
      LinearLayout llGcInputCard = (LinearLayout) rootView;

      id = R.id.msgtypes_holder_parent;
      LinearLayout msgtypesHolderParent = ViewBindings.findChildViewById(rootView, id);
      if (msgtypesHolderParent == null) {
        break missingId;
      }

      id = R.id.senderdp;
      ImageView senderdp = ViewBindings.findChildViewById(rootView, id);
      if (senderdp == null) {
        break missingId;
      }

      id = R.id.sendernameview;
      FontTextView sendernameview = ViewBindings.findChildViewById(rootView, id);
      if (sendernameview == null) {
        break missingId;
      }

      id = R.id.static_text_input_layout;
      RelativeLayout staticTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (staticTextInputLayout == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      // The lookup uses the declared type TextView, matching the field.
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_static_input_text;
      FontTextView tvStaticInputText = ViewBindings.findChildViewById(rootView, id);
      if (tvStaticInputText == null) {
        break missingId;
      }

      // Only after all ten lookups succeed is the binding built, with the root cast once more for
      // rootView.
      return new GcBotTextInputsBinding((LinearLayout) rootView, curvedCardView, etInputText,
          llGcInputCard, msgtypesHolderParent, senderdp, sendernameview, staticTextInputLayout,
          textInputLayout, tvCardTitle, tvStaticInputText);
    }
    // This is reached only through a break; it turns the failed id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
