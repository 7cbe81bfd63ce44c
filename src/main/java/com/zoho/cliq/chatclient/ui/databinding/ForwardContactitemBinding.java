/*
 * Binds the forward_contactitem layout, a LinearLayout holding a contact search item, a text view
 * and a view-more row, to typed fields. inflate builds the tree and hands it to bind, which looks
 * up the included contact item, the text view and the included view-more row in that order. The
 * two included views are wrapped in their own bindings before the private constructor stores them.
 * The first child that cannot be found stops binding with an exception naming its id.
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

public final class ForwardContactitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding built from the included view found under R.id.srchcontactitem, not the raw view.
   */
  @NonNull
  public final SrchcontactitemBinding srchcontactitem;

  @NonNull
  public final FontTextView usersrchtextview;

  @NonNull
  public final SearchViewMoreBinding usersrchviewmore;

  private ForwardContactitemBinding(@NonNull LinearLayout rootView,
      @NonNull SrchcontactitemBinding srchcontactitem, @NonNull FontTextView usersrchtextview,
      @NonNull SearchViewMoreBinding usersrchviewmore) {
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
  public static ForwardContactitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws at parent.addView; otherwise the root is
   * returned unattached for the caller to place.
   */
  @NonNull
  public static ForwardContactitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forward_contactitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardContactitemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each null check breaks to the error path with id still set to the missing view. Example:
    // with srchcontactitem present and usersrchtextview absent, the contact item is bound, then
    // the break reports R.id.usersrchtextview.
    missingId: {
      id = R.id.srchcontactitem;
      View srchcontactitem = ViewBindings.findChildViewById(rootView, id);
      if (srchcontactitem == null) {
        break missingId;
      }
      SrchcontactitemBinding binding_srchcontactitem = SrchcontactitemBinding.bind(srchcontactitem);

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
      // Wrapped only after its null check, so SearchViewMoreBinding.bind always gets a found view.
      SearchViewMoreBinding binding_usersrchviewmore = SearchViewMoreBinding.bind(usersrchviewmore);

      // The root is cast only after all the lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ForwardContactitemBinding((LinearLayout) rootView, binding_srchcontactitem,
          usersrchtextview, binding_usersrchviewmore);
    }
    // Runs only after a break; getResourceName gives the readable name of the last assigned id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
