/*
 * Binds a loading dialog layout whose CardView root holds a ProgressBar and a message text view.
 * Both inflate overloads pass the inflated root to bind, which checks the two children in order
 * and throws, naming the id, on the first one missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqLoadingprogressdialogBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a CardView, matching the cast in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final FontTextView loadingMsg;

  private CliqLoadingprogressdialogBinding(@NonNull CardView rootView, @NonNull ProgressBar loader,
      @NonNull FontTextView loadingMsg) {
    this.rootView = rootView;
    this.loader = loader;
    this.loadingMsg = loadingMsg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqLoadingprogressdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqLoadingprogressdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; addView handles it and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_loadingprogressdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqLoadingprogressdialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for reporting: if both views are missing, only loader is named, because the
      // first break skips the second lookup.
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loading_msg;
      FontTextView loadingMsg = ViewBindings.findChildViewById(rootView, id);
      if (loadingMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView.
      return new CliqLoadingprogressdialogBinding((CardView) rootView, loader, loadingMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
