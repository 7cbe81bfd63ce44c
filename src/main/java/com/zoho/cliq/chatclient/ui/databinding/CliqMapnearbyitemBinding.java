/*
 * Binds a nearby-place list item layout, a LinearLayout root with a title and a subtitle view, to
 * typed fields. The inflate overloads inflate the layout and hand the root to bind. bind checks
 * placename and then placevicinity, and throws, naming the id, on the first one missing.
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

public final class CliqMapnearbyitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed to the layout's own view classes, so bind fails with ClassCastException if the view
   * under this id has an unrelated type.
   */
  @NonNull
  public final TitleTextView placename;

  @NonNull
  public final SubTitleTextView placevicinity;

  private CliqMapnearbyitemBinding(@NonNull LinearLayout rootView,
      @NonNull TitleTextView placename, @NonNull SubTitleTextView placevicinity) {
    this.rootView = rootView;
    this.placename = placename;
    this.placevicinity = placevicinity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMapnearbyitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMapnearbyitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cliq_mapnearbyitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMapnearbyitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if placename is missing, the break happens here with id still equal to
      // R.id.placename, and placevicinity is never looked up.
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

      // The cast requires the layout's root to be a LinearLayout.
      return new CliqMapnearbyitemBinding((LinearLayout) rootView, placename, placevicinity);
    }
    // The numeric id is resolved to its full resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
