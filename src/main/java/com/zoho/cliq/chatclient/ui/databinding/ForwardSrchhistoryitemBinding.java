/*
 * Turns the forward_srchhistoryitem layout into a holder of typed view references. Either inflate
 * overload builds the tree from that layout and passes its root to bind, which looks up one
 * FontTextView and two included sub-layouts by id and wraps each included view in its own binding
 * class. The constructor is private, so bind is the only path to an instance, and every public
 * field is non-null once one exists. A missing id, or a root that is not a LinearLayout, fails
 * inside bind before any caller touches the fields.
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

public final class ForwardSrchhistoryitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView chatsrchtextview;

  @NonNull
  public final SearchViewMoreBinding chatsrchviewmore;

  @NonNull
  public final SrchhistoryitemBinding srchhistoryitem;

  private ForwardSrchhistoryitemBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView chatsrchtextview, @NonNull SearchViewMoreBinding chatsrchviewmore,
      @NonNull SrchhistoryitemBinding srchhistoryitem) {
    this.rootView = rootView;
    this.chatsrchtextview = chatsrchtextview;
    this.chatsrchviewmore = chatsrchviewmore;
    this.srchhistoryitem = srchhistoryitem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardSrchhistoryitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardSrchhistoryitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater: parent only lends layout parameters here, and
    // attaching is done by addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.forward_srchhistoryitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardSrchhistoryitemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.chatsrchtextview;
      FontTextView chatsrchtextview = ViewBindings.findChildViewById(rootView, id);
      if (chatsrchtextview == null) {
        break missingId;
      }

      id = R.id.chatsrchviewmore;
      View chatsrchviewmore = ViewBindings.findChildViewById(rootView, id);
      if (chatsrchviewmore == null) {
        break missingId;
      }
      // The included view is bound at once, so a view missing inside it fails in
      // SearchViewMoreBinding.bind before srchhistoryitem is even looked up.
      SearchViewMoreBinding binding_chatsrchviewmore = SearchViewMoreBinding.bind(chatsrchviewmore);

      id = R.id.srchhistoryitem;
      View srchhistoryitem = ViewBindings.findChildViewById(rootView, id);
      if (srchhistoryitem == null) {
        break missingId;
      }
      SrchhistoryitemBinding binding_srchhistoryitem = SrchhistoryitemBinding.bind(srchhistoryitem);

      return new ForwardSrchhistoryitemBinding((LinearLayout) rootView, chatsrchtextview,
          binding_chatsrchviewmore, binding_srchhistoryitem);
    }
    // Resolves the id of the lookup that came back null into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
