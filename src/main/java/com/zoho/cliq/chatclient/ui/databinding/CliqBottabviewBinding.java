/*
 * Wraps the cliq_bottabview layout, a FrameLayout root holding one FontTextView title, so callers
 * get a typed reference instead of repeated lookups. Either inflate overload builds the view tree
 * and hands it to bind. bind resolves the title by id and throws at once if the title is absent.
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

public final class CliqBottabviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontTextView bottabtitle;

  private CliqBottabviewBinding(@NonNull FrameLayout rootView, @NonNull FontTextView bottabtitle) {
    this.rootView = rootView;
    this.bottabtitle = bottabtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqBottabviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqBottabviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; attaching
    // happens separately below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_bottabview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqBottabviewBinding bind(@NonNull View rootView) {
    int id;
    // If the view is missing, the code breaks out of this labelled block with id still holding the
    // id it failed to find, so the exception below can name it.
    missingId: {
      id = R.id.bottabtitle;
      FontTextView bottabtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottabtitle == null) {
        break missingId;
      }

      return new CliqBottabviewBinding((FrameLayout) rootView, bottabtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
