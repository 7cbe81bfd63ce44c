/*
 * Binds the pin listing header layout: a FrameLayout root with one text view. inflate creates the
 * tree, and bind finds the text view by ID. It returns a holder of the root and the text view, or
 * throws an exception naming the ID if the text view is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class LayoutPinListingHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is set once in the constructor. It is found under the root, so it is a different object
   * from the root.
   */
  @NonNull
  public final FontTextView pinListingHeaderText;

  private LayoutPinListingHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FontTextView pinListingHeaderText) {
    this.rootView = rootView;
    this.pinListingHeaderText = pinListingHeaderText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPinListingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the header root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPinListingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added only when asked, and attaching with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_pin_listing_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPinListingHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.pin_listing_header_text;
      FontTextView pinListingHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (pinListingHeaderText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the header's root is not a FrameLayout.
      return new LayoutPinListingHeaderBinding((FrameLayout) rootView, pinListingHeaderText);
    }
    // Reached only when the text view was not found; id names it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
