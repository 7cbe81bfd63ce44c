/*
 * Binds the views of the cliq_zchatimagezoom layout, whose root is a RelativeLayout, to typed
 * fields. The inflate overloads create that root and pass it to bind, which looks up each required
 * view under it by ID and builds the instance only when all are present. A missing ID causes an
 * exception naming it, so the fields are never null on a returned object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.ZoomableImageView;

public final class CliqZchatimagezoomBinding implements ViewBinding {
  /**
   * The RelativeLayout passed to bind, returned as is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout zoomableImageToolBar;

  @NonNull
  public final FontTextView zoomableImageUserName;

  @NonNull
  public final ImageView zoomableNavigateBackIcon;

  @NonNull
  public final ZoomableImageView zoomableimageview;

  @NonNull
  public final ProgressBar zoomableimageviewprogress;

  /**
   * Private so that construction always follows the null checks in bind.
   */
  private CliqZchatimagezoomBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout zoomableImageToolBar, @NonNull FontTextView zoomableImageUserName,
      @NonNull ImageView zoomableNavigateBackIcon, @NonNull ZoomableImageView zoomableimageview,
      @NonNull ProgressBar zoomableimageviewprogress) {
    this.rootView = rootView;
    this.zoomableImageToolBar = zoomableImageToolBar;
    this.zoomableImageUserName = zoomableImageUserName;
    this.zoomableNavigateBackIcon = zoomableNavigateBackIcon;
    this.zoomableimageview = zoomableimageview;
    this.zoomableimageviewprogress = zoomableimageviewprogress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqZchatimagezoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to add getRoot() to a view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqZchatimagezoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never requested from inflate, so it returns the layout root for bind and the
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.cliq_zchatimagezoom, parent, false);
    // When true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqZchatimagezoomBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it holding the first ID in this order that
    // was not found.
    missingId: {
      id = R.id.zoomable_image_tool_bar;
      LinearLayout zoomableImageToolBar = ViewBindings.findChildViewById(rootView, id);
      if (zoomableImageToolBar == null) {
        break missingId;
      }

      id = R.id.zoomable_image_user_name;
      FontTextView zoomableImageUserName = ViewBindings.findChildViewById(rootView, id);
      if (zoomableImageUserName == null) {
        break missingId;
      }

      id = R.id.zoomable_navigate_back_icon;
      ImageView zoomableNavigateBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (zoomableNavigateBackIcon == null) {
        break missingId;
      }

      id = R.id.zoomableimageview;
      // The found view is cast to ZoomableImageView through the declared type, so another view
      // class under this ID fails with ClassCastException.
      ZoomableImageView zoomableimageview = ViewBindings.findChildViewById(rootView, id);
      if (zoomableimageview == null) {
        break missingId;
      }

      id = R.id.zoomableimageviewprogress;
      ProgressBar zoomableimageviewprogress = ViewBindings.findChildViewById(rootView, id);
      if (zoomableimageviewprogress == null) {
        break missingId;
      }

      return new CliqZchatimagezoomBinding((RelativeLayout) rootView, zoomableImageToolBar,
          zoomableImageUserName, zoomableNavigateBackIcon, zoomableimageview,
          zoomableimageviewprogress);
    }
    // Converts the failed id into its resource name so the exception message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
