/*
 * Holds typed references to the twenty views of the dialog_consents layout, under a LinearLayout
 * root, so callers can reach them without their own ID lookups. Both inflate overloads build the
 * tree from R.layout.dialog_consents and pass it to bind, which can also be called directly on a
 * tree inflated elsewhere. bind finds each child by ID in a fixed order and calls the private
 * constructor only after all are found, so an instance is either fully wired or never made. All
 * fields are final, so the references stay fixed for the life of the binding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogConsentsBinding implements ViewBinding {
  /**
   * The top of the inflated layout, kept private and reached through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonParent;

  @NonNull
  public final CheckBox consentsExtnCheckbox;

  @NonNull
  public final RelativeLayout consentsExtnCheckboxParent;

  @NonNull
  public final RelativeLayout consentsExtnParent;

  @NonNull
  public final FontTextView consentsExtnText;

  @NonNull
  public final ImageView consentsImage;

  @NonNull
  public final CardView consentsImageParent;

  @NonNull
  public final ProgressBar consentsProgressBar;

  @NonNull
  public final RecyclerView consentsRecyclerView;

  @NonNull
  public final ScrollView consentsScrollView;

  @NonNull
  public final FontTextView consentsTitle;

  @NonNull
  public final FontTextView grantedAccesses;

  @NonNull
  public final LinearLayout inButton;

  @NonNull
  public final RelativeLayout inButtonParent;

  @NonNull
  public final FontTextView inButtonText;

  @NonNull
  public final LinearLayout negativeButton;

  @NonNull
  public final FontTextView negativeButtonText;

  @NonNull
  public final LinearLayout positiveButton;

  @NonNull
  public final FontTextView positiveButtonText;

  /**
   * Typed as plain View, so bind accepts any kind of view under the seperator ID, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View seperator;

  /**
   * Private, so bind is the only way to get an instance; it stores the views it is given and does
   * no checks of its own.
   */
  private DialogConsentsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonParent, @NonNull CheckBox consentsExtnCheckbox,
      @NonNull RelativeLayout consentsExtnCheckboxParent, @NonNull RelativeLayout consentsExtnParent,
      @NonNull FontTextView consentsExtnText, @NonNull ImageView consentsImage,
      @NonNull CardView consentsImageParent, @NonNull ProgressBar consentsProgressBar,
      @NonNull RecyclerView consentsRecyclerView, @NonNull ScrollView consentsScrollView,
      @NonNull FontTextView consentsTitle, @NonNull FontTextView grantedAccesses,
      @NonNull LinearLayout inButton, @NonNull RelativeLayout inButtonParent,
      @NonNull FontTextView inButtonText, @NonNull LinearLayout negativeButton,
      @NonNull FontTextView negativeButtonText, @NonNull LinearLayout positiveButton,
      @NonNull FontTextView positiveButtonText, @NonNull View seperator) {
    this.rootView = rootView;
    this.buttonParent = buttonParent;
    this.consentsExtnCheckbox = consentsExtnCheckbox;
    this.consentsExtnCheckboxParent = consentsExtnCheckboxParent;
    this.consentsExtnParent = consentsExtnParent;
    this.consentsExtnText = consentsExtnText;
    this.consentsImage = consentsImage;
    this.consentsImageParent = consentsImageParent;
    this.consentsProgressBar = consentsProgressBar;
    this.consentsRecyclerView = consentsRecyclerView;
    this.consentsScrollView = consentsScrollView;
    this.consentsTitle = consentsTitle;
    this.grantedAccesses = grantedAccesses;
    this.inButton = inButton;
    this.inButtonParent = inButtonParent;
    this.inButtonText = inButtonText;
    this.negativeButton = negativeButton;
    this.negativeButtonText = negativeButtonText;
    this.positiveButton = positiveButton;
    this.positiveButtonText = positiveButtonText;
    this.seperator = seperator;
  }

  /**
   * Returns the same view bind received, not a fresh lookup; placing it in a window or dialog is
   * left to the caller.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot build layout params for the root, so the layout_
   * attributes on the root element are not applied until the caller adds the view to a container.
   */
  @NonNull
  public static DialogConsentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConsentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, even when a parent is given: the parent only supplies
    // matching layout params, and the returned view stays the layout root that bind needs, which
    // the inflater would not return if it attached. A true attachToParent requires a non-null
    // parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_consents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout's IDs differ from the ones bind expects, the exception comes from here, after
    // any addView above has already run.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout and that holds all twenty IDs below it. The
   * root is cast only after every lookup succeeds, so a root of the wrong type shows as a
   * ClassCastException only once all children were found.
   */
  @NonNull
  public static DialogConsentsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if its view is missing.
    int id;
    // id is set before each lookup so that, when a break leaves the block, it still holds the ID
    // that failed; e.g. if consents_extn_text is absent, the first four lookups succeed and the
    // message names consents_extn_text.
    missingId: {
      id = R.id.button_parent;
      // The generic result is cast to the declared local type, so a view of another class under
      // this ID gives a ClassCastException rather than the missing-view error.
      RelativeLayout buttonParent = ViewBindings.findChildViewById(rootView, id);
      if (buttonParent == null) {
        break missingId;
      }

      id = R.id.consents_extn_checkbox;
      CheckBox consentsExtnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (consentsExtnCheckbox == null) {
        break missingId;
      }

      id = R.id.consents_extn_checkbox_parent;
      RelativeLayout consentsExtnCheckboxParent = ViewBindings.findChildViewById(rootView, id);
      if (consentsExtnCheckboxParent == null) {
        break missingId;
      }

      id = R.id.consents_extn_parent;
      RelativeLayout consentsExtnParent = ViewBindings.findChildViewById(rootView, id);
      if (consentsExtnParent == null) {
        break missingId;
      }

      id = R.id.consents_extn_text;
      FontTextView consentsExtnText = ViewBindings.findChildViewById(rootView, id);
      if (consentsExtnText == null) {
        break missingId;
      }

      id = R.id.consentsImage;
      ImageView consentsImage = ViewBindings.findChildViewById(rootView, id);
      if (consentsImage == null) {
        break missingId;
      }

      id = R.id.consentsImageParent;
      CardView consentsImageParent = ViewBindings.findChildViewById(rootView, id);
      if (consentsImageParent == null) {
        break missingId;
      }

      id = R.id.consentsProgressBar;
      ProgressBar consentsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (consentsProgressBar == null) {
        break missingId;
      }

      id = R.id.consentsRecyclerView;
      RecyclerView consentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (consentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.consentsScrollView;
      ScrollView consentsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (consentsScrollView == null) {
        break missingId;
      }

      id = R.id.consentsTitle;
      FontTextView consentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentsTitle == null) {
        break missingId;
      }

      id = R.id.granted_accesses;
      FontTextView grantedAccesses = ViewBindings.findChildViewById(rootView, id);
      if (grantedAccesses == null) {
        break missingId;
      }

      id = R.id.in_button;
      LinearLayout inButton = ViewBindings.findChildViewById(rootView, id);
      if (inButton == null) {
        break missingId;
      }

      id = R.id.in_button_parent;
      RelativeLayout inButtonParent = ViewBindings.findChildViewById(rootView, id);
      if (inButtonParent == null) {
        break missingId;
      }

      id = R.id.in_button_text;
      FontTextView inButtonText = ViewBindings.findChildViewById(rootView, id);
      if (inButtonText == null) {
        break missingId;
      }

      id = R.id.negative_button;
      LinearLayout negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.negative_button_text;
      FontTextView negativeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (negativeButtonText == null) {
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

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new DialogConsentsBinding((LinearLayout) rootView, buttonParent, consentsExtnCheckbox,
          consentsExtnCheckboxParent, consentsExtnParent, consentsExtnText, consentsImage,
          consentsImageParent, consentsProgressBar, consentsRecyclerView, consentsScrollView,
          consentsTitle, grantedAccesses, inButton, inButtonParent, inButtonText, negativeButton,
          negativeButtonText, positiveButton, positiveButtonText, seperator);
    }
    // Turns the numeric ID into its resource name, in the package:type/entry form, so the message
    // names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never get a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
