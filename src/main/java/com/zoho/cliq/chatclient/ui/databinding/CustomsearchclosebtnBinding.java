/*
 * Binds a small RelativeLayout that holds a search close icon and a progress bar, looking both up
 * by ID. The two inflate methods build the layout and pass its root to bind, and bind returns only
 * when both children exist.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CustomsearchclosebtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView searchCloseBtn;

  @NonNull
  public final ProgressBar searchLoaderBtn;

  private CustomsearchclosebtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView searchCloseBtn, @NonNull ProgressBar searchLoaderBtn) {
    this.rootView = rootView;
    this.searchCloseBtn = searchCloseBtn;
    this.searchLoaderBtn = searchLoaderBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomsearchclosebtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomsearchclosebtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. addView below does the attaching, so
    // inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.customsearchclosebtn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomsearchclosebtnBinding bind(@NonNull View rootView) {
    int id;
    // If search_close_btn is missing, the search_loader_btn lookup never runs and the message
    // names only search_close_btn.
    missingId: {
      id = R.id.search_close_btn;
      ImageView searchCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseBtn == null) {
        break missingId;
      }

      id = R.id.search_loader_btn;
      ProgressBar searchLoaderBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchLoaderBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new CustomsearchclosebtnBinding((RelativeLayout) rootView, searchCloseBtn,
          searchLoaderBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
