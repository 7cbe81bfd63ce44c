/*
 * Wraps the fragment_location layout, whose root is a FrameLayout, in an object that exposes its
 * eighteen required child views as public final fields. inflate builds the tree and passes its
 * root to bind, and bind may also be used on a tree inflated elsewhere. bind searches for every
 * child in the order the fields are declared. It creates the instance only after all eighteen are
 * found, so a returned binding holds no nulls. Otherwise the first absent id is turned into its
 * resource name and thrown inside a NullPointerException. Nothing is shared between instances;
 * each holds only the references passed to its constructor.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class FragmentLocationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleTextView currentlocation;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final RelativeLayout mapsparent;

  @NonNull
  public final ConstraintLayout nearbyContainer;

  @NonNull
  public final ImageView nearbyEmptyIcon;

  @NonNull
  public final TitleTextView nearbyEmptyText;

  @NonNull
  public final ProgressBar nearbyPlacesLoader;

  @NonNull
  public final ConstraintLayout nearbyPlacesParent;

  @NonNull
  public final TextView nearbyPlacesText;

  /**
   * The permission_* ids are also bound in the gallery binding of this package. Here the lookups
   * search only within this root, so matching ids in other layouts do not clash.
   */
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
   * Parameters must stay in the same order as the arguments in bind. Many share a type, such as
   * the three ImageView, two TitleTextView, three FrameLayout-based and two ConstraintLayout
   * views, so a swap would still compile but bind the wrong view to a field.
   */
  private FragmentLocationBinding(@NonNull FrameLayout rootView,
      @NonNull TitleTextView currentlocation, @NonNull ImageView expandIcon,
      @NonNull FrameLayout mapContainer, @NonNull RelativeLayout mapsparent,
      @NonNull ConstraintLayout nearbyContainer, @NonNull ImageView nearbyEmptyIcon,
      @NonNull TitleTextView nearbyEmptyText, @NonNull ProgressBar nearbyPlacesLoader,
      @NonNull ConstraintLayout nearbyPlacesParent, @NonNull TextView nearbyPlacesText,
      @NonNull Button permissionButton, @NonNull ImageView permissionIcon,
      @NonNull FontTextView permissionText, @NonNull RelativeLayout permissionView,
      @NonNull ImageButton sharelocationbutton, @NonNull FrameLayout sharelocationbuttonparent,
      @NonNull LinearLayout sharelocationparent, @NonNull RecyclerView shareloclist) {
    this.rootView = rootView;
    this.currentlocation = currentlocation;
    this.expandIcon = expandIcon;
    this.mapContainer = mapContainer;
    this.mapsparent = mapsparent;
    this.nearbyContainer = nearbyContainer;
    this.nearbyEmptyIcon = nearbyEmptyIcon;
    this.nearbyEmptyText = nearbyEmptyText;
    this.nearbyPlacesLoader = nearbyPlacesLoader;
    this.nearbyPlacesParent = nearbyPlacesParent;
    this.nearbyPlacesText = nearbyPlacesText;
    this.permissionButton = permissionButton;
    this.permissionIcon = permissionIcon;
    this.permissionText = permissionText;
    this.permissionView = permissionView;
    this.sharelocationbutton = sharelocationbutton;
    this.sharelocationbuttonparent = sharelocationbuttonparent;
    this.sharelocationparent = sharelocationparent;
    this.shareloclist = shareloclist;
  }

  /**
   * The return type is narrowed to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent supplies layout params for the root and nothing is attached,
    // so placing the root in a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because true would make inflate
    // return the parent; the parent here only supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    missingId: {
      // id is updated before every search so that a break leaves it naming the view that was not
      // found. With eighteen checks in a fixed order, when currentlocation and shareloclist are
      // both absent only currentlocation is reported.
      id = R.id.currentlocation;
      TitleTextView currentlocation = ViewBindings.findChildViewById(rootView, id);
      if (currentlocation == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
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

      id = R.id.nearby_container;
      ConstraintLayout nearbyContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearbyContainer == null) {
        break missingId;
      }

      id = R.id.nearby_empty_icon;
      ImageView nearbyEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (nearbyEmptyIcon == null) {
        break missingId;
      }

      id = R.id.nearby_empty_text;
      TitleTextView nearbyEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (nearbyEmptyText == null) {
        break missingId;
      }

      id = R.id.nearby_places_loader;
      ProgressBar nearbyPlacesLoader = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPlacesLoader == null) {
        break missingId;
      }

      id = R.id.nearby_places_parent;
      ConstraintLayout nearbyPlacesParent = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPlacesParent == null) {
        break missingId;
      }

      id = R.id.nearby_places_text;
      TextView nearbyPlacesText = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPlacesText == null) {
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

      // Reached only when every lookup succeeded. The argument order must match the constructor
      // exactly, and the FrameLayout cast runs last, so a root of another type raises
      // ClassCastException instead of the missing-view error.
      return new FragmentLocationBinding((FrameLayout) rootView, currentlocation, expandIcon,
          mapContainer, mapsparent, nearbyContainer, nearbyEmptyIcon, nearbyEmptyText,
          nearbyPlacesLoader, nearbyPlacesParent, nearbyPlacesText, permissionButton, permissionIcon,
          permissionText, permissionView, sharelocationbutton, sharelocationbuttonparent,
          sharelocationparent, shareloclist);
    }
    // getResourceName gives the package:type/entry form, so a missing shareloclist produces a
    // message ending in ":id/shareloclist".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
