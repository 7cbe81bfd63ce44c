/*
 * Binds the contactfooter layout, where the root RelativeLayout is also exposed as emptylayoutbtm
 * and one child, footerchild, is looked up by ID. If footerchild is absent, binding throws a
 * NullPointerException with that child's resource name.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ContactfooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout emptylayoutbtm;

  @NonNull
  public final RelativeLayout footerchild;

  private ContactfooterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptylayoutbtm, @NonNull RelativeLayout footerchild) {
    this.rootView = rootView;
    this.emptylayoutbtm = emptylayoutbtm;
    this.footerchild = footerchild;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactfooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactfooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contactfooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactfooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when footerchild exists. No lookup is used because
      // findChildViewById never matches rootView's own ID.
      RelativeLayout emptylayoutbtm = (RelativeLayout) rootView;

      // This is the only assignment of id and comes right before the only break, so id is always
      // set when the error path runs.
      id = R.id.footerchild;
      RelativeLayout footerchild = ViewBindings.findChildViewById(rootView, id);
      if (footerchild == null) {
        break missingId;
      }

      return new ContactfooterBinding((RelativeLayout) rootView, emptylayoutbtm, footerchild);
    }
    // Reached only when footerchild is missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
