/*
 * Binds the cliq_chat_toolbar layout, whose root is a Toolbar, to four typed child fields. bind
 * serves both inflate here and CliqChatImagePreviewBinding, which passes in a toolbar view taken
 * from its own layout. Each child is found by id under the root, and the first one that is absent
 * ends the search with a NullPointerException naming its resource id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;

public final class CliqChatToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final FontTextView guestdesc;

  /**
   * Required together with subtitleview; bind fails if either one is absent.
   */
  @NonNull
  public final ComposeView subTitleComposeView;

  @NonNull
  public final SubTitleTextView subtitleview;

  @NonNull
  public final FontTextView titleview;

  /**
   * Private, so every instance comes from bind with all four children present.
   */
  private CliqChatToolbarBinding(@NonNull Toolbar rootView, @NonNull FontTextView guestdesc,
      @NonNull ComposeView subTitleComposeView, @NonNull SubTitleTextView subtitleview,
      @NonNull FontTextView titleview) {
    this.rootView = rootView;
    this.guestdesc = guestdesc;
    this.subTitleComposeView = subTitleComposeView;
    this.subtitleview = subtitleview;
    this.titleview = titleview;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqChatToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqChatToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the Toolbar root is what gets bound; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.cliq_chat_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqChatToolbarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.guestdesc;
      // The search covers only views under the root, so the Toolbar's own id could not satisfy any
      // of these lookups.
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

      id = R.id.titleview;
      FontTextView titleview = ViewBindings.findChildViewById(rootView, id);
      if (titleview == null) {
        break missingId;
      }

      // The root is cast to Toolbar only after all four lookups succeed, so a root of another type
      // fails with ClassCastException here, not earlier.
      return new CliqChatToolbarBinding((Toolbar) rootView, guestdesc, subTitleComposeView,
          subtitleview, titleview);
    }
    // Reached only through a break, so id names the first of the four lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
