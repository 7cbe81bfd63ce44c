/*
 * Holds typed references to the views of the media gallery layout: bottom send and cancel areas, a
 * count view, tabs, a MediaViewPager and a toolbar. inflate builds the tree from
 * R.layout.activity_media_gallery, optionally adds it to a parent, and passes the root to bind.
 * bind checks each required id in order and throws a NullPointerException naming the first missing
 * one; otherwise it fills the final fields through the private constructor.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.media.viewpager.MediaViewPager;
import com.zoho.cliq.chatclient.ui.views.CircularCountView;

public final class ActivityMediaGalleryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout, so a root of another type
   * fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomcancel;

  @NonNull
  public final LinearLayout bottomparent;

  @NonNull
  public final RelativeLayout bottomsend;

  @NonNull
  public final TextView bottomsendtext;

  @NonNull
  public final CircularCountView circularcountview;

  @NonNull
  public final TabLayout gallerytabs;

  @NonNull
  public final MediaViewPager galleryviewpager;

  /**
   * Kept as the Toolbar widget itself, not wrapped in a nested binding, so its children must be
   * looked up separately.
   */
  @NonNull
  public final Toolbar toolBar;

  private ActivityMediaGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomcancel, @NonNull LinearLayout bottomparent,
      @NonNull RelativeLayout bottomsend, @NonNull TextView bottomsendtext,
      @NonNull CircularCountView circularcountview, @NonNull TabLayout gallerytabs,
      @NonNull MediaViewPager galleryviewpager, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.bottomcancel = bottomcancel;
    this.bottomparent = bottomparent;
    this.bottomsend = bottomsend;
    this.bottomsendtext = bottomsendtext;
    this.circularcountview = circularcountview;
    this.gallerytabs = gallerytabs;
    this.galleryviewpager = galleryviewpager;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root and not the parent; a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_media_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaGalleryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in field order, and id always holds the id just checked, so a break leaves the
      // first missing id for the error message.
      id = R.id.bottomcancel;
      RelativeLayout bottomcancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomcancel == null) {
        break missingId;
      }

      id = R.id.bottomparent;
      LinearLayout bottomparent = ViewBindings.findChildViewById(rootView, id);
      if (bottomparent == null) {
        break missingId;
      }

      id = R.id.bottomsend;
      RelativeLayout bottomsend = ViewBindings.findChildViewById(rootView, id);
      if (bottomsend == null) {
        break missingId;
      }

      id = R.id.bottomsendtext;
      TextView bottomsendtext = ViewBindings.findChildViewById(rootView, id);
      if (bottomsendtext == null) {
        break missingId;
      }

      id = R.id.circularcountview;
      CircularCountView circularcountview = ViewBindings.findChildViewById(rootView, id);
      if (circularcountview == null) {
        break missingId;
      }

      id = R.id.gallerytabs;
      TabLayout gallerytabs = ViewBindings.findChildViewById(rootView, id);
      if (gallerytabs == null) {
        break missingId;
      }

      id = R.id.galleryviewpager;
      MediaViewPager galleryviewpager = ViewBindings.findChildViewById(rootView, id);
      if (galleryviewpager == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded, so the constructor never receives a null
      // view.
      return new ActivityMediaGalleryBinding((RelativeLayout) rootView, bottomcancel, bottomparent,
          bottomsend, bottomsendtext, circularcountview, gallerytabs, galleryviewpager, toolBar);
    }
    // The id is turned into its resource name so the thrown message identifies which required view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
