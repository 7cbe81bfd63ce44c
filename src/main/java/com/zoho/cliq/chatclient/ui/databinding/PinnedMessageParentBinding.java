/*
 * Holds typed references to the views of the pinned_message_parent layout, so callers reach them
 * without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind finds each required child by id, throws if one is absent, and builds the holder; it
 * can also be called directly on a root inflated elsewhere.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class PinnedMessageParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View pinnedMessageBottomDiv;

  @NonNull
  public final ComposeView pinnedMessageComposeView;

  /**
   * bind does not look this up by id: it fills it with the root itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout pinnedMessageParent;

  private PinnedMessageParentBinding(@NonNull RelativeLayout rootView,
      @NonNull View pinnedMessageBottomDiv, @NonNull ComposeView pinnedMessageComposeView,
      @NonNull RelativeLayout pinnedMessageParent) {
    this.rootView = rootView;
    this.pinnedMessageBottomDiv = pinnedMessageBottomDiv;
    this.pinnedMessageComposeView = pinnedMessageComposeView;
    this.pinnedMessageParent = pinnedMessageParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinnedMessageParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinnedMessageParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so the parent only supplies layout
    // parameters. Attaching happens separately below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pinned_message_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedMessageParentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the identifier that was not found.
    missingId: {
      id = R.id.pinned_message_bottom_div;
      View pinnedMessageBottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageBottomDiv == null) {
        break missingId;
      }

      id = R.id.pinned_message_compose_view;
      ComposeView pinnedMessageComposeView = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageComposeView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only beneath
      // the root. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout pinnedMessageParent = (RelativeLayout) rootView;

      return new PinnedMessageParentBinding((RelativeLayout) rootView, pinnedMessageBottomDiv,
          pinnedMessageComposeView, pinnedMessageParent);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
