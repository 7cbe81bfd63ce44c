/*
 * Binds the unread layout, rooted in a RelativeLayout that is exposed both through getRoot and as
 * chatitemUnreadLayout. The binding also holds a FontTextView and a nested summariseParent
 * RelativeLayout. bind casts the root first, then looks up the two children by id, throwing with
 * the id of the first one missing. Both inflate overloads end in bind.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class UnreadlayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root, since bind fills it by cast, not by lookup.
   */
  @NonNull
  public final RelativeLayout chatitemUnreadLayout;

  @NonNull
  public final FontTextView chatitemUnreadLayoutButton;

  @NonNull
  public final RelativeLayout summariseParent;

  private UnreadlayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatitemUnreadLayout,
      @NonNull FontTextView chatitemUnreadLayoutButton, @NonNull RelativeLayout summariseParent) {
    this.rootView = rootView;
    this.chatitemUnreadLayout = chatitemUnreadLayout;
    this.chatitemUnreadLayoutButton = chatitemUnreadLayoutButton;
    this.summariseParent = summariseParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnreadlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnreadlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the RelativeLayout root. A requested attach
    // to a null parent throws at addView.
    View root = inflater.inflate(R.layout.unreadlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnreadlayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // first. Every break follows an assignment to id, so id is always set when the exception
      // below is built.
      RelativeLayout chatitemUnreadLayout = (RelativeLayout) rootView;

      id = R.id.chatitem_unread_layout_button;
      FontTextView chatitemUnreadLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (chatitemUnreadLayoutButton == null) {
        break missingId;
      }

      id = R.id.summarise_parent;
      RelativeLayout summariseParent = ViewBindings.findChildViewById(rootView, id);
      if (summariseParent == null) {
        break missingId;
      }

      return new UnreadlayoutBinding((RelativeLayout) rootView, chatitemUnreadLayout,
          chatitemUnreadLayoutButton, summariseParent);
    }
    // For example, with the button present but summarise_parent absent, id holds
    // R.id.summarise_parent and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
