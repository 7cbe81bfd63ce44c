/*
 * Gives the location fragment typed access to eleven child views of the cliq_fragment_location
 * layout, whose root is a FrameLayout. inflate always calls the inflater with attachment off,
 * optionally adds the root to the parent itself, then delegates to bind. bind looks up each id in
 * turn and either returns an instance with every field filled or throws a NullPointerException
 * naming the first id not present. A caller therefore never receives a partly bound object.
 * Several of the looked-up views are containers themselves, and all are found by searching below
 * the root regardless of nesting depth.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqFragmentLocationBinding implements ViewBinding {
  /**
   * Private and handed out only through getRoot, which keeps its FrameLayout type for callers.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleTextView currentlocation;

  /**
   * Same FrameLayout type as the root but a separate child found by its own id. Lookups skip the
   * root, so this can never be the root itself.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final RelativeLayout mapsparent;

  @NonNull
  public final Button permissionButton;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final FontTextView permissionText;

  @NonNull
  public final RelativeLayout permissionView;

  @NonNull
  public final ImageButton sharelocationbutton;

  @NonNull
  public final FrameLayout sharelocationbuttonparent;

  @NonNull
  public final LinearLayout sharelocationparent;

  @NonNull
  public final RecyclerView shareloclist;

  /**
   * Called only by bind once all eleven lookups have succeeded, so each field it sets is non-null
   * for the life of the object.
   */
  private CliqFragmentLocationBinding(@NonNull FrameLayout rootView,
      @NonNull TitleTextView currentlocation, @NonNull FrameLayout mapContainer,
      @NonNull RelativeLayout mapsparent, @NonNull Button permissionButton,
      @NonNull ImageView permissionIcon, @NonNull FontTextView permissionText,
      @NonNull RelativeLayout permissionView, @NonNull ImageButton sharelocationbutton,
      @NonNull FrameLayout sharelocationbuttonparent, @NonNull LinearLayout sharelocationparent,
      @NonNull RecyclerView shareloclist) {
    this.rootView = rootView;
    this.currentlocation = currentlocation;
    this.mapContainer = mapContainer;
    this.mapsparent = mapsparent;
    this.permissionButton = permissionButton;
    this.permissionIcon = permissionIcon;
    this.permissionText = permissionText;
    this.permissionView = permissionView;
    this.sharelocationbutton = sharelocationbutton;
    this.sharelocationbuttonparent = sharelocationbuttonparent;
    this.sharelocationparent = sharelocationparent;
    this.shareloclist = shareloclist;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqFragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is neither attached nor given a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false so the inflater returns the layout root for bind; the parent only
    // informs layout params. If attachToParent is true, parent must not be null, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.cliq_fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFragmentLocationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Breaking out skips the return and reaches the throw with id still set. If
    // sharelocationbutton is absent, the seven lookups before it succeed, id is left at
    // R.id.sharelocationbutton, and the last three are never tried.
    missingId: {
      id = R.id.currentlocation;
      // The view's type comes from this local variable. A view with the right id but another class
      // fails here with ClassCastException, not with the missing-view message.
      TitleTextView currentlocation = ViewBindings.findChildViewById(rootView, id);
      if (currentlocation == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapsparent;
      RelativeLayout mapsparent = ViewBindings.findChildViewById(rootView, id);
      if (mapsparent == null) {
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

      id = R.id.sharelocationbutton;
      ImageButton sharelocationbutton = ViewBindings.findChildViewById(rootView, id);
      if (sharelocationbutton == null) {
        break missingId;
      }

      id = R.id.sharelocationbuttonparent;
      FrameLayout sharelocationbuttonparent = ViewBindings.findChildViewById(rootView, id);
      if (sharelocationbuttonparent == null) {
        break missingId;
      }

      id = R.id.sharelocationparent;
      LinearLayout sharelocationparent = ViewBindings.findChildViewById(rootView, id);
      if (sharelocationparent == null) {
        break missingId;
      }

      id = R.id.shareloclist;
      RecyclerView shareloclist = ViewBindings.findChildViewById(rootView, id);
      if (shareloclist == null) {
        break missingId;
      }

      // The root cast comes last, so a non-FrameLayout root is reported only after every child
      // lookup has passed.
      return new CliqFragmentLocationBinding((FrameLayout) rootView, currentlocation, mapContainer,
          mapsparent, permissionButton, permissionIcon, permissionText, permissionView,
          sharelocationbutton, sharelocationbuttonparent, sharelocationparent, shareloclist);
    }
    // getResourceName renders the failed id as its package:type/entry name, naming the missing
    // view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
