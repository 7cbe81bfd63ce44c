/*
 * Binds bottabview, a FrameLayout root with one FontTextView, bottabtitle. inflate builds the
 * tree, optionally adds it to a parent, and returns the result of bind. bind throws
 * NullPointerException naming bottabtitle when that child is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class BottabviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontTextView bottabtitle;

  private BottabviewBinding(@NonNull FrameLayout rootView, @NonNull FontTextView bottabtitle) {
    this.rootView = rootView;
    this.bottabtitle = bottabtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottabviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottabviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the FrameLayout root rather than the parent; a non-null parent
    // is required when attachToParent is true.
    View root = inflater.inflate(R.layout.bottabview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottabviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottabtitle;
      FontTextView bottabtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottabtitle == null) {
        break missingId;
      }

      // Casting to FrameLayout means a tree with another root type fails with ClassCastException
      // even when bottabtitle is found.
      return new BottabviewBinding((FrameLayout) rootView, bottabtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
