/*
 * Binds the three required child views of the cliq_dialog_email_address layout, whose root must be
 * a LinearLayout, to final fields. inflate builds the view tree and hands it to bind, which looks
 * up each id in turn and either returns a populated instance or throws on the first absent one.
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

public final class CliqDialogEmailAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchAcrossZoho;

  @NonNull
  public final FontTextView searchAcrossZohoText;

  @NonNull
  public final LinearLayout sendMail;

  /**
   * Private and called only from bind, after every view has been found, so no field is ever null.
   */
  private CliqDialogEmailAddressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchAcrossZoho, @NonNull FontTextView searchAcrossZohoText,
      @NonNull LinearLayout sendMail) {
    this.rootView = rootView;
    this.searchAcrossZoho = searchAcrossZoho;
    this.searchAcrossZohoText = searchAcrossZohoText;
    this.sendMail = sendMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqDialogEmailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params and is never allowed to attach, so root
   * stays the inflated LinearLayout. A true attachToParent with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static CliqDialogEmailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_dialog_email_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogEmailAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, with send_mail last. id keeps the last requested value, so the
    // exception names the first missing view; for example, if the two search views exist but
    // send_mail does not, the message ends with id/send_mail.
    missingId: {
      id = R.id.search_across_zoho;
      LinearLayout searchAcrossZoho = ViewBindings.findChildViewById(rootView, id);
      if (searchAcrossZoho == null) {
        break missingId;
      }

      id = R.id.search_across_zoho_text;
      FontTextView searchAcrossZohoText = ViewBindings.findChildViewById(rootView, id);
      if (searchAcrossZohoText == null) {
        break missingId;
      }

      id = R.id.send_mail;
      LinearLayout sendMail = ViewBindings.findChildViewById(rootView, id);
      if (sendMail == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException rather than as a missing-id error.
      return new CliqDialogEmailAddressBinding((LinearLayout) rootView, searchAcrossZoho,
          searchAcrossZohoText, sendMail);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
