/*
 * Binds the invite layout: a LinearLayout root that holds an icon image and a ConstraintLayout
 * child. inflate creates the tree, and bind finds both children by ID and returns an immutable
 * holder. If either child is absent, bind throws instead of returning.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class LayoutInviteExternalUserBinding implements ViewBinding {
  /**
   * getRoot returns this outer LinearLayout. mainLayout is a separate descendant found by ID, not
   * the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView inviteIcon;

  @NonNull
  public final ConstraintLayout mainLayout;

  private LayoutInviteExternalUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView inviteIcon, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.inviteIcon = inviteIcon;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteExternalUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteExternalUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and the view is added to parent only when asked. Attaching
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_invite_external_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteExternalUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is then reported.
    int id;
    missingId: {
      // The icon is checked before mainLayout, so when both are absent the error names the icon's
      // ID.
      id = R.id.inviteIcon;
      ImageView inviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteIcon == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new LayoutInviteExternalUserBinding((LinearLayout) rootView, inviteIcon, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
