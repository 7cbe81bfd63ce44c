/*
 * Binds the chat toolbar layout, whose root is a Toolbar, to typed references for the six views
 * inside it. Both inflate overloads create the layout and pass its root to bind. bind looks up
 * each child by id in a fixed order and builds the binding only when every one is found. If a
 * lookup fails, bind throws a NullPointerException naming that id, so code holding a binding can
 * use each field without null checks.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;

public final class ChatToolbarBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as Toolbar; bind casts whatever root it is given to
   * Toolbar, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final FontTextView guestdesc;

  @NonNull
  public final ComposeView subTitleComposeView;

  @NonNull
  public final SubTitleTextView subtitleview;

  @NonNull
  public final AppCompatImageView titleIcon;

  @NonNull
  public final FontTextView titleview;

  @NonNull
  public final LinearLayout toolbarParent;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has found.
   */
  private ChatToolbarBinding(@NonNull Toolbar rootView, @NonNull FontTextView guestdesc,
      @NonNull ComposeView subTitleComposeView, @NonNull SubTitleTextView subtitleview,
      @NonNull AppCompatImageView titleIcon, @NonNull FontTextView titleview,
      @NonNull LinearLayout toolbarParent) {
    this.rootView = rootView;
    this.guestdesc = guestdesc;
    this.subTitleComposeView = subTitleComposeView;
    this.subtitleview = subtitleview;
    this.titleIcon = titleIcon;
    this.titleview = titleview;
    this.toolbarParent = toolbarParent;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params are applied; the inflater never attaches.
    // When attachToParent is true, addView attaches the view below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.chat_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break leaves the block with id naming the view that was not found. For example, if
    // subtitleview is absent, the first two lookups pass, id equals R.id.subtitleview, and the
    // message ends with that resource name.
    missingId: {
      id = R.id.guestdesc;
      // findChildViewById searches each child of the root and that child's descendants in child
      // order, returns null when the root is not a ViewGroup, and never matches the root itself.
      FontTextView guestdesc = ViewBindings.findChildViewById(rootView, id);
      if (guestdesc == null) {
        break missingId;
      }

      id = R.id.subTitleComposeView;
      ComposeView subTitleComposeView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleComposeView == null) {
        break missingId;
      }

      id = R.id.subtitleview;
      SubTitleTextView subtitleview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleview == null) {
        break missingId;
      }

      id = R.id.title_icon;
      AppCompatImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.titleview;
      FontTextView titleview = ViewBindings.findChildViewById(rootView, id);
      if (titleview == null) {
        break missingId;
      }

      id = R.id.toolbar_parent;
      LinearLayout toolbarParent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarParent == null) {
        break missingId;
      }

      return new ChatToolbarBinding((Toolbar) rootView, guestdesc, subTitleComposeView, subtitleview,
          titleIcon, titleview, toolbarParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
