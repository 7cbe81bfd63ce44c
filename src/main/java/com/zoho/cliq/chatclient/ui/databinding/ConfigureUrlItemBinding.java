/*
 * Binds the configure_url_item layout: a name label and a selection icon, found as children, plus
 * the root ConstraintLayout, which is also exposed as normalReply. bind checks the two children by
 * ID and throws NullPointerException with the resource name of the first one that is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ConfigureUrlItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView itemName;

  /**
   * This is the same object that getRoot returns, because bind assigns it from rootView.
   */
  @NonNull
  public final ConstraintLayout normalReply;

  @NonNull
  public final ImageView selectedIcon;

  private ConfigureUrlItemBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView itemName,
      @NonNull ConstraintLayout normalReply, @NonNull ImageView selectedIcon) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.normalReply = normalReply;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureUrlItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigureUrlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attaching, the parent only supplies layout parameters for the root. With attaching,
    // parent must not be null.
    View root = inflater.inflate(R.layout.configure_url_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureUrlItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_name;
      FontTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // No lookup is done here, because findChildViewById searches only below rootView and would
      // never match the root's own ID. The root is cast directly instead, and a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout normalReply = (ConstraintLayout) rootView;

      id = R.id.selected_icon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      return new ConfigureUrlItemBinding((ConstraintLayout) rootView, itemName, normalReply,
          selectedIcon);
    }
    // Reached only through a break, so id holds item_name or selected_icon, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
