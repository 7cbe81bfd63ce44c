/*
 * Wraps the inflated gallery item layout and holds direct references to its root FrameLayout and
 * six child views, so callers don't repeat lookups. Both inflate overloads end in bind, which
 * finds each child by ID in a fixed order and builds the instance only when all six are found.
 * Every field is final and is set only by the private constructor, so a binding never changes
 * after it is built.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class GalleryitemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView albumcount;

  @NonNull
  public final LinearLayout albumlayout;

  @NonNull
  public final TextView albumname;

  @NonNull
  public final ImageView galleryimage;

  @NonNull
  public final ImageView selectionicon;

  @NonNull
  public final RelativeLayout selectionview;

  private GalleryitemBinding(@NonNull FrameLayout rootView, @NonNull TextView albumcount,
      @NonNull LinearLayout albumlayout, @NonNull TextView albumname,
      @NonNull ImageView galleryimage, @NonNull ImageView selectionicon,
      @NonNull RelativeLayout selectionview) {
    this.rootView = rootView;
    this.albumcount = albumcount;
    this.albumlayout = albumlayout;
    this.albumname = albumname;
    this.galleryimage = galleryimage;
    this.selectionicon = selectionicon;
    this.selectionview = selectionview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left detached and the root element's layout
    // parameters have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches afterwards, so the returned root is the inflated
    // view, not the parent. Parent is still used to build layout parameters, and it must be
    // non-null when attachToParent is true or addView fails.
    View root = inflater.inflate(R.layout.galleryitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryitemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view not found. For example, if albumname and selectionicon are both
    // absent, the message reports albumname.
    missingId: {
      id = R.id.albumcount;
      TextView albumcount = ViewBindings.findChildViewById(rootView, id);
      if (albumcount == null) {
        break missingId;
      }

      id = R.id.albumlayout;
      LinearLayout albumlayout = ViewBindings.findChildViewById(rootView, id);
      if (albumlayout == null) {
        break missingId;
      }

      id = R.id.albumname;
      TextView albumname = ViewBindings.findChildViewById(rootView, id);
      if (albumname == null) {
        break missingId;
      }

      id = R.id.galleryimage;
      ImageView galleryimage = ViewBindings.findChildViewById(rootView, id);
      if (galleryimage == null) {
        break missingId;
      }

      id = R.id.selectionicon;
      ImageView selectionicon = ViewBindings.findChildViewById(rootView, id);
      if (selectionicon == null) {
        break missingId;
      }

      id = R.id.selectionview;
      RelativeLayout selectionview = ViewBindings.findChildViewById(rootView, id);
      if (selectionview == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind throws ClassCastException when given a
      // view that is not a FrameLayout.
      return new GalleryitemBinding((FrameLayout) rootView, albumcount, albumlayout, albumname,
          galleryimage, selectionicon, selectionview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
