/*
 * Binds the dialog_dre_connections layout, an ImageView and a FontTextView under a LinearLayout
 * root, to two final fields. inflate creates the view tree and calls bind. bind finds both
 * children by ID and, if one is absent, throws a NullPointerException that names it.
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

public final class DialogDreConnectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dreConnectionImage;

  @NonNull
  public final FontTextView dreConnectionText;

  private DialogDreConnectionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dreConnectionImage, @NonNull FontTextView dreConnectionText) {
    this.rootView = rootView;
    this.dreConnectionImage = dreConnectionImage;
    this.dreConnectionText = dreConnectionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDreConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDreConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params; attaching is done on the next step, so the
    // value passed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.dialog_dre_connections, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDreConnectionsBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so after a break it names the view not found. If both
    // children are missing, dre_connection_image is reported because it is checked first.
    missingId: {
      id = R.id.dre_connection_image;
      ImageView dreConnectionImage = ViewBindings.findChildViewById(rootView, id);
      if (dreConnectionImage == null) {
        break missingId;
      }

      id = R.id.dre_connection_text;
      FontTextView dreConnectionText = ViewBindings.findChildViewById(rootView, id);
      if (dreConnectionText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException, and only
      // after both children were found.
      return new DialogDreConnectionsBinding((LinearLayout) rootView, dreConnectionImage,
          dreConnectionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
