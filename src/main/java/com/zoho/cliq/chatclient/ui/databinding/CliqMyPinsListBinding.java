/*
 * Holds typed references to a root ConstraintLayout and five child views of the cliq_my_pins_list
 * layout: an ImageView, a FontTextView, two FrameLayouts and a ContextMenuRecyclerView. Either
 * inflate overload creates the tree and passes its root to bind. bind resolves every child by id
 * once, so callers read the public final fields instead of searching the tree again. The
 * constructor is private, so each instance comes out of bind with all fields non-null.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.chathistory.views.ContextMenuRecyclerView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqMyPinsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerPinOpen;

  @NonNull
  public final FontTextView headerPinUnreadCount;

  @NonNull
  public final FrameLayout pinKnobCircle;

  @NonNull
  public final FrameLayout pinKnobParent;

  @NonNull
  public final ContextMenuRecyclerView pinsList;

  private CliqMyPinsListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerPinOpen,
      @NonNull FontTextView headerPinUnreadCount, @NonNull FrameLayout pinKnobCircle,
      @NonNull FrameLayout pinKnobParent, @NonNull ContextMenuRecyclerView pinsList) {
    this.rootView = rootView;
    this.headerPinOpen = headerPinOpen;
    this.headerPinUnreadCount = headerPinUnreadCount;
    this.pinKnobCircle = pinKnobCircle;
    this.pinKnobParent = pinKnobParent;
    this.pinsList = pinsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMyPinsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout inflates without layout params taken from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMyPinsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not parent. When
    // attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_my_pins_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMyPinsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order and stop at the first failure. For example, if header_pin_open is
    // found but header_pin_unread_count is not, id still holds R.id.header_pin_unread_count when
    // control jumps past the return.
    missingId: {
      id = R.id.header_pin_open;
      ImageView headerPinOpen = ViewBindings.findChildViewById(rootView, id);
      if (headerPinOpen == null) {
        break missingId;
      }

      id = R.id.header_pin_unread_count;
      FontTextView headerPinUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (headerPinUnreadCount == null) {
        break missingId;
      }

      id = R.id.pin_knob_circle;
      FrameLayout pinKnobCircle = ViewBindings.findChildViewById(rootView, id);
      if (pinKnobCircle == null) {
        break missingId;
      }

      id = R.id.pin_knob_parent;
      FrameLayout pinKnobParent = ViewBindings.findChildViewById(rootView, id);
      if (pinKnobParent == null) {
        break missingId;
      }

      id = R.id.pins_list;
      ContextMenuRecyclerView pinsList = ViewBindings.findChildViewById(rootView, id);
      if (pinsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after all
      // five lookups succeed.
      return new CliqMyPinsListBinding((ConstraintLayout) rootView, headerPinOpen,
          headerPinUnreadCount, pinKnobCircle, pinKnobParent, pinsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
