/*
 * Binds the cliq_status_txt_view layout, whose LinearLayout root holds a status image and a text
 * view. inflate builds the tree and hands it to bind, which looks up the two child views by id and
 * throws a NullPointerException naming the first one missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqStatusTxtViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView statuscircleview;

  @NonNull
  public final FontTextView statustextview;

  @NonNull
  public final LinearLayout statustextviewparent;

  private CliqStatusTxtViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView statuscircleview, @NonNull FontTextView statustextview,
      @NonNull LinearLayout statustextviewparent) {
    this.rootView = rootView;
    this.statuscircleview = statuscircleview;
    this.statustextview = statustextview;
    this.statustextviewparent = statustextviewparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqStatusTxtViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqStatusTxtViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the view is added below, so attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.cliq_status_txt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqStatusTxtViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.statuscircleview;
      ImageView statuscircleview = ViewBindings.findChildViewById(rootView, id);
      if (statuscircleview == null) {
        break missingId;
      }

      id = R.id.statustextview;
      FontTextView statustextview = ViewBindings.findChildViewById(rootView, id);
      if (statustextview == null) {
        break missingId;
      }

      // No lookup here: statustextviewparent is the root itself, so it and getRoot() return the
      // same LinearLayout object, and nothing can be missing at this step.
      LinearLayout statustextviewparent = (LinearLayout) rootView;

      return new CliqStatusTxtViewBinding((LinearLayout) rootView, statuscircleview, statustextview,
          statustextviewparent);
    }
    // Reached only through a break, with id naming the view not found; for example, the
    // statustextview id when only the image exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
