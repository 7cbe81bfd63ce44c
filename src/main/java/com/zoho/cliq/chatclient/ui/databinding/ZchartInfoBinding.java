/*
 * Binds the zchart_info layout: an info button, a title inside a title container, a
 * MaterialCardView and an inner LinearLayout container, all under a RelativeLayout root. inflate
 * builds the view tree and hands it to bind. bind checks each required child in turn and throws
 * with the name of the first absent id. zchartInfoPar is not a child but the root itself, so it
 * and getRoot return the same object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ZchartInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final LinearLayout titleViewContainer;

  @NonNull
  public final MaterialCardView zchartCardView;

  /**
   * Same object as rootView; bind sets it by casting rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout zchartInfoPar;

  @NonNull
  public final LinearLayout zchartInfoParent;

  private ZchartInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton infoButton,
      @NonNull FontTextView title, @NonNull LinearLayout titleViewContainer,
      @NonNull MaterialCardView zchartCardView, @NonNull RelativeLayout zchartInfoPar,
      @NonNull LinearLayout zchartInfoParent) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.title = title;
    this.titleViewContainer = titleViewContainer;
    this.zchartCardView = zchartCardView;
    this.zchartInfoPar = zchartInfoPar;
    this.zchartInfoParent = zchartInfoParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZchartInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZchartInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.zchart_info, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZchartInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break reaches the throw with the id that
    // failed; for example, if info_button exists but title does not, the message names title.
    missingId: {
      id = R.id.info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_view_container;
      LinearLayout titleViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleViewContainer == null) {
        break missingId;
      }

      id = R.id.zchart_card_view;
      MaterialCardView zchartCardView = ViewBindings.findChildViewById(rootView, id);
      if (zchartCardView == null) {
        break missingId;
      }

      // Set between lookups with no id change and no null check, because the root is always
      // present. The cast fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout zchartInfoPar = (RelativeLayout) rootView;

      // Checked last, after the root cast; a failure here still reports zchart_info_parent because
      // id is reassigned first.
      id = R.id.zchart_info_parent;
      LinearLayout zchartInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (zchartInfoParent == null) {
        break missingId;
      }

      return new ZchartInfoBinding((RelativeLayout) rootView, infoButton, title, titleViewContainer,
          zchartCardView, zchartInfoPar, zchartInfoParent);
    }
    // Only a break reaches this point, and id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
