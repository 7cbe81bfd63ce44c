/*
 * Wraps a LinearLayout row containing an included contact item, a text view and an included
 * view-more section, each exposed as a public final field. Inflating goes through bind, which
 * checks the children in the order contact item, text view, view-more. It binds the two included
 * views separately and throws NullPointerException for the first id it cannot find.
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

public final class CliqForwardContactitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CliqSrchcontactitemBinding srchcontactitem;

  @NonNull
  public final FontTextView usersrchtextview;

  @NonNull
  public final CliqSearchViewMoreBinding usersrchviewmore;

  /**
   * Private, so instances come only from bind after all three children are found.
   */
  private CliqForwardContactitemBinding(@NonNull LinearLayout rootView,
      @NonNull CliqSrchcontactitemBinding srchcontactitem,
      @NonNull FontTextView usersrchtextview, @NonNull CliqSearchViewMoreBinding usersrchviewmore) {
    this.rootView = rootView;
    this.srchcontactitem = srchcontactitem;
    this.usersrchtextview = usersrchtextview;
    this.usersrchviewmore = usersrchviewmore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqForwardContactitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params from a
    // container until one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqForwardContactitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_forward_contactitem, parent, false);
    if (attachToParent) {
      // Only reached when the caller asked to attach; a null parent here throws
      // NullPointerException, since nothing checks it first.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqForwardContactitemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.srchcontactitem;
      View srchcontactitem = ViewBindings.findChildViewById(rootView, id);
      if (srchcontactitem == null) {
        break missingId;
      }
      CliqSrchcontactitemBinding binding_srchcontactitem = CliqSrchcontactitemBinding.bind(srchcontactitem);

      id = R.id.usersrchtextview;
      FontTextView usersrchtextview = ViewBindings.findChildViewById(rootView, id);
      if (usersrchtextview == null) {
        break missingId;
      }

      id = R.id.usersrchviewmore;
      View usersrchviewmore = ViewBindings.findChildViewById(rootView, id);
      if (usersrchviewmore == null) {
        break missingId;
      }
      CliqSearchViewMoreBinding binding_usersrchviewmore = CliqSearchViewMoreBinding.bind(usersrchviewmore);

      return new CliqForwardContactitemBinding((LinearLayout) rootView, binding_srchcontactitem,
          usersrchtextview, binding_usersrchviewmore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with all three ids absent, the block breaks at the first check, so only
    // R.id.srchcontactitem appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
