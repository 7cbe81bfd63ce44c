/*
 * Binds the cliq_icon_tab layout. It inflates or receives a ConstraintLayout root, finds the
 * selected_tab_indicator and tab_icon children, and keeps them as public final fields. Both
 * inflate overloads lead into bind, which either returns a binding with both views set or throws
 * naming the first id it could not find.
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

public final class CliqIconTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view class under selected_tab_indicator is accepted, and only
   * View methods are available without a cast.
   */
  @NonNull
  public final View selectedTabIndicator;

  @NonNull
  public final ImageView tabIcon;

  private CliqIconTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull View selectedTabIndicator, @NonNull ImageView tabIcon) {
    this.rootView = rootView;
    this.selectedTabIndicator = selectedTabIndicator;
    this.tabIcon = tabIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqIconTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqIconTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's own root comes back. A given parent only
    // supplies layout params, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cliq_icon_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqIconTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Looked up first, so if both ids were missing the message names selected_tab_indicator.
      id = R.id.selected_tab_indicator;
      View selectedTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedTabIndicator == null) {
        break missingId;
      }

      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      return new CliqIconTabBinding((ConstraintLayout) rootView, selectedTabIndicator, tabIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
