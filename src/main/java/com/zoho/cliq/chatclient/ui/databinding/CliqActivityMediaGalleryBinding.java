/*
 * Wraps one inflated media-gallery layout, whose root is a RelativeLayout, and gives callers
 * typed, non-null references to its tabs, view pager, toolbar, count view and bottom buttons.
 * inflate builds the tree and passes its root to bind. bind checks each id in turn and throws on
 * the first one that is missing, so a binding exists only when every listed view is present.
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

/**
 * The constructor is private, so instances come only from bind or inflate, and each instance stays
 * tied to the one tree it was bound to.
 */
public final class CliqActivityMediaGalleryBinding implements ViewBinding {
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
   * Unlike a layout that wraps its tool_bar in a nested binding, this one holds the toolbar
   * directly, so bind requires the view under tool_bar to be a Toolbar.
   */
  @NonNull
  public final Toolbar toolBar;

  private CliqActivityMediaGalleryBinding(@NonNull RelativeLayout rootView,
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
  public static CliqActivityMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqActivityMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent. Adding to
    // parent is then done by hand, which needs parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.cliq_activity_media_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqActivityMediaGalleryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left set for the error below.
    int id;
    missingId: {
      // Ids are checked in this order, and only the first missing one is reported. With both
      // gallerytabs and tool_bar absent, the message names gallerytabs.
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

      // The cast to RelativeLayout runs after all lookups succeed. A root of another type
      // therefore throws ClassCastException rather than the missing-view error.
      return new CliqActivityMediaGalleryBinding((RelativeLayout) rootView, bottomcancel,
          bottomparent, bottomsend, bottomsendtext, circularcountview, gallerytabs, galleryviewpager,
          toolBar);
    }
    // Converts the int id into its package:id/entry resource name so that the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
