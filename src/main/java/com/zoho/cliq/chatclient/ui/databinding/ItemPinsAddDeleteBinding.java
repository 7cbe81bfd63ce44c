/*
 * Inflates or wraps the add/delete pin action layout, exposing a FrameLayout container, an image
 * and a name view over a ConstraintLayout root. inflate produces the root and passes it to bind,
 * which finds the three children by id in order. It builds the binding when all exist, and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemPinsAddDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout pinActionAddDeleteParent;

  @NonNull
  public final ImageView pinActionAddDeletePinImage;

  @NonNull
  public final FontTextView pinActionAddDeletePinName;

  private ItemPinsAddDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout pinActionAddDeleteParent,
      @NonNull ImageView pinActionAddDeletePinImage,
      @NonNull FontTextView pinActionAddDeletePinName) {
    this.rootView = rootView;
    this.pinActionAddDeleteParent = pinActionAddDeleteParent;
    this.pinActionAddDeletePinImage = pinActionAddDeletePinImage;
    this.pinActionAddDeletePinName = pinActionAddDeletePinName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinsAddDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinsAddDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so bind receives the layout root; with true, the inflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.item_pins_add_delete, parent, false);
    // Needs a non-null parent; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinsAddDeleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // If the parent frame is absent, the two later lookups are skipped and only
      // pin_action_add_delete_parent is reported.
      id = R.id.pin_action_add_delete_parent;
      FrameLayout pinActionAddDeleteParent = ViewBindings.findChildViewById(rootView, id);
      if (pinActionAddDeleteParent == null) {
        break missingId;
      }

      id = R.id.pin_action_add_delete_pin_image;
      ImageView pinActionAddDeletePinImage = ViewBindings.findChildViewById(rootView, id);
      if (pinActionAddDeletePinImage == null) {
        break missingId;
      }

      id = R.id.pin_action_add_delete_pin_name;
      FontTextView pinActionAddDeletePinName = ViewBindings.findChildViewById(rootView, id);
      if (pinActionAddDeletePinName == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemPinsAddDeleteBinding((ConstraintLayout) rootView, pinActionAddDeleteParent,
          pinActionAddDeletePinImage, pinActionAddDeletePinName);
    }
    // id is the one whose lookup returned null, resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
