/*
 * Holds typed references to the two child views of the cliq_item_chat_upload_scanner layout under
 * a CardView root. Both inflate overloads build the tree and defer to bind, which resolves
 * scanner_icon and then scanner_parent and throws with the missing id's resource name rather than
 * return a partly filled binding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqItemChatUploadScannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView scannerIcon;

  @NonNull
  public final RelativeLayout scannerParent;

  private CliqItemChatUploadScannerBinding(@NonNull CardView rootView,
      @NonNull ImageView scannerIcon, @NonNull RelativeLayout scannerParent) {
    this.rootView = rootView;
    this.scannerIcon = scannerIcon;
    this.scannerParent = scannerParent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemChatUploadScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the view comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatUploadScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; the add happens below, so attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.cliq_item_chat_upload_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemChatUploadScannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // If both views are absent, the error names scanner_icon because it is checked first.
      id = R.id.scanner_icon;
      ImageView scannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (scannerIcon == null) {
        break missingId;
      }

      id = R.id.scanner_parent;
      RelativeLayout scannerParent = ViewBindings.findChildViewById(rootView, id);
      if (scannerParent == null) {
        break missingId;
      }

      // The CardView cast runs only after both lookups pass, so a wrong root type shows up as a
      // ClassCastException, not as the missing-view error.
      return new CliqItemChatUploadScannerBinding((CardView) rootView, scannerIcon,
          scannerParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
