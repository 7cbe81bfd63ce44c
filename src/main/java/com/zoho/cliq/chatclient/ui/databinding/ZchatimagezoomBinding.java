/*
 * Binds the zchatimagezoom layout: a toolbar with a back icon and a user name, a ZoomableImageView
 * and a LinearProgressIndicator, all under a RelativeLayout root. The inflate overloads build the
 * tree and pass its root to bind. bind looks up the five children in order and throws with the
 * resource name of the first one absent. The returned holder keeps final references to these
 * views, so callers reach them through fields rather than by searching the tree.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.ZoomableImageView;

public final class ZchatimagezoomBinding implements ViewBinding {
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
  public final LinearProgressIndicator zoomableimageviewprogress;

  private ZchatimagezoomBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout zoomableImageToolBar,
      @NonNull FontTextView zoomableImageUserName,
      @NonNull ImageView zoomableNavigateBackIcon,
      @NonNull ZoomableImageView zoomableimageview,
      @NonNull LinearProgressIndicator zoomableimageviewprogress) {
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
  public static ZchatimagezoomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZchatimagezoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root; parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.zchatimagezoom, parent, false);
    // parent must be non-null when this is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZchatimagezoomBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup leaves the failing id in place when break jumps out; a
    // missing progress indicator, for example, gives a message naming zoomableimageviewprogress.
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
      ZoomableImageView zoomableimageview = ViewBindings.findChildViewById(rootView, id);
      if (zoomableimageview == null) {
        break missingId;
      }

      id = R.id.zoomableimageviewprogress;
      LinearProgressIndicator zoomableimageviewprogress = ViewBindings.findChildViewById(rootView, id);
      if (zoomableimageviewprogress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ZchatimagezoomBinding((RelativeLayout) rootView, zoomableImageToolBar,
          zoomableImageUserName, zoomableNavigateBackIcon, zoomableimageview,
          zoomableimageviewprogress);
    }
    // Reached only by break; the message uses the full resource name, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
