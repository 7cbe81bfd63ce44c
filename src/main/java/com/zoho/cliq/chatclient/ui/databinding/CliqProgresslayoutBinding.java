/*
 * Binds the cliq_progresslayout layout, a LinearLayout root that holds a ProgressBar. bind does
 * one child lookup and throws a NullPointerException naming the ID if it fails.
 * listViewProgressLayout is not looked up; it is the root itself.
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

public final class CliqProgresslayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar listViewProgress;

  @NonNull
  public final LinearLayout listViewProgressLayout;

  private CliqProgresslayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar listViewProgress, @NonNull LinearLayout listViewProgressLayout) {
    this.rootView = rootView;
    this.listViewProgress = listViewProgress;
    // listViewProgressLayout and rootView refer to the same object, so getRoot() and this field
    // are interchangeable.
    this.listViewProgressLayout = listViewProgressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqProgresslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqProgresslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so that bind gets the layout's own root even when a parent is given.
    View root = inflater.inflate(R.layout.cliq_progresslayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqProgresslayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup; when it fails, control leaves the block with this ID still in id.
      id = R.id.listViewProgress;
      ProgressBar listViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (listViewProgress == null) {
        break missingId;
      }

      // The root needs a cast instead of a lookup because findChildViewById searches only
      // descendants and never matches the root's own ID.
      LinearLayout listViewProgressLayout = (LinearLayout) rootView;

      return new CliqProgresslayoutBinding((LinearLayout) rootView, listViewProgress,
          listViewProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
