/*
 * Binds the views of the basetabview layout, a LinearLayout root holding two FontTextViews, an
 * ImageView and an inner LinearLayout, into typed final fields. Both inflate overloads end in
 * bind. bind looks up each required child by ID and either returns a fully populated instance or
 * throws, naming the first ID it could not find. Callers then reach the child views through the
 * public fields and the root through getRoot.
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

public final class BasetabviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView myTabImage;

  @NonNull
  public final FontTextView mytabtitle;

  @NonNull
  public final ImageView mytabunread;

  @NonNull
  public final LinearLayout tabContent;

  private BasetabviewBinding(@NonNull LinearLayout rootView, @NonNull FontTextView myTabImage,
      @NonNull FontTextView mytabtitle, @NonNull ImageView mytabunread,
      @NonNull LinearLayout tabContent) {
    this.rootView = rootView;
    this.myTabImage = myTabImage;
    this.mytabtitle = mytabtitle;
    this.mytabunread = mytabunread;
    this.tabContent = tabContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasetabviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from any parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasetabviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout root itself rather than the
    // parent, and bind receives the right view. A given parent still supplies layout params.
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.basetabview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasetabviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // holding the first view that was not found. The four views are checked in the order written.
    missingId: {
      id = R.id.my_tab_image;
      FontTextView myTabImage = ViewBindings.findChildViewById(rootView, id);
      if (myTabImage == null) {
        break missingId;
      }

      id = R.id.mytabtitle;
      FontTextView mytabtitle = ViewBindings.findChildViewById(rootView, id);
      if (mytabtitle == null) {
        break missingId;
      }

      id = R.id.mytabunread;
      ImageView mytabunread = ViewBindings.findChildViewById(rootView, id);
      if (mytabunread == null) {
        break missingId;
      }

      id = R.id.tab_content;
      LinearLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a LinearLayout; any other root type throws
      // ClassCastException here, even when all four children were found.
      return new BasetabviewBinding((LinearLayout) rootView, myTabImage, mytabtitle, mytabunread,
          tabContent);
    }
    // getResourceName turns the numeric ID into its resource name so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
