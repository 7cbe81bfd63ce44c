/*
 * Wraps the fragment_gallery layout in an object whose final fields point at its eight required
 * child views, so callers skip their own id lookups. The inflate overloads build the view tree and
 * pass its root to bind. bind can also be called directly on a tree that was inflated elsewhere.
 * It looks up every child in a fixed order and creates the instance only when all are found, so no
 * field is ever null. The first id that is not found ends the call with a NullPointerException
 * that names it.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class FragmentGalleryBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and exposed only through getRoot; bind fills it by
   * casting the view it received to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView galleyview;

  @NonNull
  public final Button permissionButton;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final FontTextView permissionText;

  @NonNull
  public final RelativeLayout permissionView;

  @NonNull
  public final LinearLayout restrictView;

  @NonNull
  public final ImageView restrictViewImg;

  @NonNull
  public final FontTextView restrictViewText;

  private FragmentGalleryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView galleyview,
      @NonNull Button permissionButton, @NonNull ImageView permissionIcon,
      @NonNull FontTextView permissionText, @NonNull RelativeLayout permissionView,
      @NonNull LinearLayout restrictView, @NonNull ImageView restrictViewImg,
      @NonNull FontTextView restrictViewText) {
    this.rootView = rootView;
    this.galleyview = galleyview;
    this.permissionButton = permissionButton;
    this.permissionIcon = permissionIcon;
    this.permissionText = permissionText;
    this.permissionView = permissionView;
    this.restrictView = restrictView;
    this.restrictViewImg = restrictViewImg;
    this.restrictViewText = restrictViewText;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attaching is
    // done below instead, because inflating with true would return the parent rather than the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    missingId: {
      // id is set before each search so that after a break it still holds the view that was not
      // found. Checks run in this order, so if permission_button and restrict_view are both
      // absent, only permission_button is reported.
      id = R.id.galleyview;
      RecyclerView galleyview = ViewBindings.findChildViewById(rootView, id);
      if (galleyview == null) {
        break missingId;
      }

      id = R.id.permission_button;
      Button permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.permission_icon;
      ImageView permissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = R.id.permission_text;
      FontTextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      id = R.id.permission_view;
      RelativeLayout permissionView = ViewBindings.findChildViewById(rootView, id);
      if (permissionView == null) {
        break missingId;
      }

      id = R.id.restrict_view;
      LinearLayout restrictView = ViewBindings.findChildViewById(rootView, id);
      if (restrictView == null) {
        break missingId;
      }

      id = R.id.restrict_view_img;
      ImageView restrictViewImg = ViewBindings.findChildViewById(rootView, id);
      if (restrictViewImg == null) {
        break missingId;
      }

      id = R.id.restrict_view_text;
      FontTextView restrictViewText = ViewBindings.findChildViewById(rootView, id);
      if (restrictViewText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the FrameLayout cast comes last, so a root
      // of another type fails with ClassCastException only after every child was found.
      return new FragmentGalleryBinding((FrameLayout) rootView, galleyview, permissionButton,
          permissionIcon, permissionText, permissionView, restrictView, restrictViewImg,
          restrictViewText);
    }
    // getResourceName returns the full package:type/entry form, so a missing galleyview gives a
    // message ending in ":id/galleyview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
