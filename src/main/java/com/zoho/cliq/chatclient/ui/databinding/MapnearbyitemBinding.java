/*
 * Binds a list-item layout whose LinearLayout root carries a TitleTextView and a SubTitleTextView.
 * bind reuses the root as mapItemParent instead of searching for it, then looks up the two text
 * views by id and throws with the name of the first one absent. The root is therefore exposed
 * twice, through getRoot and through mapItemParent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class MapnearbyitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mapItemParent;

  @NonNull
  public final TitleTextView placename;

  @NonNull
  public final SubTitleTextView placevicinity;

  private MapnearbyitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mapItemParent, @NonNull TitleTextView placename,
      @NonNull SubTitleTextView placevicinity) {
    this.rootView = rootView;
    this.mapItemParent = mapItemParent;
    this.placename = placename;
    this.placevicinity = placevicinity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapnearbyitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapnearbyitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mapnearbyitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapnearbyitemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The root is taken directly rather than by id lookup, so this step cannot break out; a root
      // that is not a LinearLayout throws ClassCastException here before any child is searched.
      LinearLayout mapItemParent = (LinearLayout) rootView;

      id = R.id.placename;
      TitleTextView placename = ViewBindings.findChildViewById(rootView, id);
      if (placename == null) {
        break missingId;
      }

      id = R.id.placevicinity;
      SubTitleTextView placevicinity = ViewBindings.findChildViewById(rootView, id);
      if (placevicinity == null) {
        break missingId;
      }

      // mapItemParent and the first argument are the same object, both cast from rootView.
      return new MapnearbyitemBinding((LinearLayout) rootView, mapItemParent, placename,
          placevicinity);
    }
    // id is assigned only by the two lookups, so on this path it names either placename or
    // placevicinity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
