/*
 * Binds the cliq_networkswitchinglayout layout, a LinearLayout root holding a ProgressBar and a
 * TitleTextView, to typed fields. The inflate overloads build the tree and delegate to bind. bind
 * finds both children by id and throws if either is missing, so a constructed binding always has
 * both references set.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqNetworkswitchinglayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar switchnetworkprogress;

  @NonNull
  public final TitleTextView switchnetworktext;

  private CliqNetworkswitchinglayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar switchnetworkprogress, @NonNull TitleTextView switchnetworktext) {
    this.rootView = rootView;
    this.switchnetworkprogress = switchnetworkprogress;
    this.switchnetworktext = switchnetworktext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqNetworkswitchinglayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqNetworkswitchinglayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root, and attaching happens later
    // through addView. Because of that, attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.cliq_networkswitchinglayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqNetworkswitchinglayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // switchnetworkprogress is checked before switchnetworktext, so when both are missing the
    // error names switchnetworkprogress.
    missingId: {
      id = R.id.switchnetworkprogress;
      ProgressBar switchnetworkprogress = ViewBindings.findChildViewById(rootView, id);
      if (switchnetworkprogress == null) {
        break missingId;
      }

      id = R.id.switchnetworktext;
      TitleTextView switchnetworktext = ViewBindings.findChildViewById(rootView, id);
      if (switchnetworktext == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException.
      return new CliqNetworkswitchinglayoutBinding((LinearLayout) rootView, switchnetworkprogress,
          switchnetworktext);
    }
    // getResourceName yields the full package:type/entry name of the failing id, and the exception
    // message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
