/*
 * Binds the loading-dialog layout: a CardView root holding a ProgressBar, a divider view, an
 * ImageView and a FontTextView. inflate inflates the layout and defers to bind, which looks up the
 * four children by id in a fixed order and either builds the binding or throws, naming the first
 * absent one. The divider is kept as a plain View, so any view class with that id satisfies its
 * lookup.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class LoadingprogressdialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final View loadingDivider;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final FontTextView loadingMsg;

  private LoadingprogressdialogBinding(@NonNull CardView rootView, @NonNull ProgressBar loader,
      @NonNull View loadingDivider, @NonNull ImageView loadingImg,
      @NonNull FontTextView loadingMsg) {
    this.rootView = rootView;
    this.loader = loader;
    this.loadingDivider = loadingDivider;
    this.loadingImg = loadingImg;
    this.loadingMsg = loadingMsg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingprogressdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingprogressdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the inflated CardView as the returned root, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.loadingprogressdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingprogressdialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // break missingId skips the constructor call and lands on the throw below with id set to the
    // failed lookup; e.g. if loading_img is absent, loader and loading_divider have already passed
    // and the message names loading_img.
    missingId: {
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loading_divider;
      View loadingDivider = ViewBindings.findChildViewById(rootView, id);
      if (loadingDivider == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loading_msg;
      FontTextView loadingMsg = ViewBindings.findChildViewById(rootView, id);
      if (loadingMsg == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException if the layout root is of another type.
      return new LoadingprogressdialogBinding((CardView) rootView, loader, loadingDivider,
          loadingImg, loadingMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
