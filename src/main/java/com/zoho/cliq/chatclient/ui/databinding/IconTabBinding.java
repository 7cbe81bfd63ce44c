/*
 * Binds the icon-tab layout, a ConstraintLayout root with a tab icon and a selected-tab indicator
 * view, to typed fields. inflate builds the layout and passes its root to bind, which finds both
 * children by id or throws, naming the first one missing.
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

public final class IconTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View; this field and tabIcon are both non-null once bind returns.
   */
  @NonNull
  public final View selectedTabIndicator;

  @NonNull
  public final ImageView tabIcon;

  private IconTabBinding(@NonNull ConstraintLayout rootView, @NonNull View selectedTabIndicator,
      @NonNull ImageView tabIcon) {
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
  public static IconTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false so that the returned view is the layout root bind expects;
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.icon_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTabBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The indicator is looked up before the icon, so if both are missing the exception names
    // selected_tab_indicator.
    missingId: {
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

      // The cast requires the layout root to be a ConstraintLayout.
      return new IconTabBinding((ConstraintLayout) rootView, selectedTabIndicator, tabIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
