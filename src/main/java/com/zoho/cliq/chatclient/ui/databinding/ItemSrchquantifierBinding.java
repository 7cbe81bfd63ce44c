/*
 * Binds the item_srchquantifier layout, a LinearLayout root holding srchquandesc and
 * srchquantitle, to a holder with a final field for each. inflate inflates the layout and calls
 * bind. bind looks up srchquandesc, then srchquantitle, and throws a NullPointerException with the
 * resource name of the first one absent; otherwise it wraps both together with the root.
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
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class ItemSrchquantifierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up generically, so if the view under this ID is not a SubTitleTextView, bind fails with
   * ClassCastException at the assignment instead of the missing-view error.
   */
  @NonNull
  public final SubTitleTextView srchquandesc;

  @NonNull
  public final TitleTextView srchquantitle;

  private ItemSrchquantifierBinding(@NonNull LinearLayout rootView,
      @NonNull SubTitleTextView srchquandesc, @NonNull TitleTextView srchquantitle) {
    this.rootView = rootView;
    this.srchquandesc = srchquandesc;
    this.srchquantitle = srchquantitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSrchquantifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSrchquantifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is left to the check below, so bind still
    // gets the inflated root.
    View root = inflater.inflate(R.layout.item_srchquantifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSrchquantifierBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.srchquandesc;
      SubTitleTextView srchquandesc = ViewBindings.findChildViewById(rootView, id);
      if (srchquandesc == null) {
        break missingId;
      }

      id = R.id.srchquantitle;
      TitleTextView srchquantitle = ViewBindings.findChildViewById(rootView, id);
      if (srchquantitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must itself be a LinearLayout.
      return new ItemSrchquantifierBinding((LinearLayout) rootView, srchquandesc, srchquantitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
