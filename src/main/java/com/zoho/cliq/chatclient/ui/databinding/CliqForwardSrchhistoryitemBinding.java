/*
 * Binds a LinearLayout row that holds a text view, an included view-more section and an included
 * history item. Inflate loads the layout and passes its root to bind, which looks the children up
 * in that order and builds nested bindings for the two included views. The object is constructed
 * only after all three lookups succeed; otherwise bind throws NullPointerException with the first
 * missing id.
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

public final class CliqForwardSrchhistoryitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView chatsrchtextview;

  @NonNull
  public final CliqSearchViewMoreBinding chatsrchviewmore;

  @NonNull
  public final CliqSrchhistoryitemBinding srchhistoryitem;

  private CliqForwardSrchhistoryitemBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView chatsrchtextview, @NonNull CliqSearchViewMoreBinding chatsrchviewmore,
      @NonNull CliqSrchhistoryitemBinding srchhistoryitem) {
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
  public static CliqForwardSrchhistoryitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqForwardSrchhistoryitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached while giving the parent keeps the parent's layout params on the new view
    // and returns that view itself, which bind needs. Attaching happens afterwards.
    View root = inflater.inflate(R.layout.cliq_forward_srchhistoryitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqForwardSrchhistoryitemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The text view is checked first, so when both it and the history item are absent the
      // message names the text view.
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
      CliqSearchViewMoreBinding binding_chatsrchviewmore = CliqSearchViewMoreBinding.bind(chatsrchviewmore);

      id = R.id.srchhistoryitem;
      View srchhistoryitem = ViewBindings.findChildViewById(rootView, id);
      if (srchhistoryitem == null) {
        break missingId;
      }
      // Bound last, so a missing or failing history item is only reported after the text view and
      // view-more section pass.
      CliqSrchhistoryitemBinding binding_srchhistoryitem = CliqSrchhistoryitemBinding.bind(srchhistoryitem);

      return new CliqForwardSrchhistoryitemBinding((LinearLayout) rootView, chatsrchtextview,
          binding_chatsrchviewmore, binding_srchhistoryitem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
