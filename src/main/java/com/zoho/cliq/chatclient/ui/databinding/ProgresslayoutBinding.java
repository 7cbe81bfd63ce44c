/*
 * Binds the progresslayout layout, a LinearLayout root holding one ProgressBar found by id. bind
 * looks up that child and throws with its id's name if it is absent. The root itself is exposed
 * twice, through getRoot and as listViewProgressLayout.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ProgresslayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar listViewProgress;

  /**
   * Same object as rootView, because bind assigns the cast root to both; a change through either
   * field affects one view.
   */
  @NonNull
  public final LinearLayout listViewProgressLayout;

  private ProgresslayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar listViewProgress,
      @NonNull LinearLayout listViewProgressLayout) {
    this.rootView = rootView;
    this.listViewProgress = listViewProgress;
    this.listViewProgressLayout = listViewProgressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgresslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgresslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView so that bind gets the inflated root; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.progresslayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgresslayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.listViewProgress;
      ProgressBar listViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (listViewProgress == null) {
        break missingId;
      }

      // The root is the view this field names, so no lookup is needed; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout listViewProgressLayout = (LinearLayout) rootView;

      return new ProgresslayoutBinding((LinearLayout) rootView, listViewProgress,
          listViewProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
