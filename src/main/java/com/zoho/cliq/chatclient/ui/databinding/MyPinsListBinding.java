/*
 * Binds the my_pins_list layout, whose ConstraintLayout root holds an open icon, an unread-count
 * text, two FrameLayout knob views and a RecyclerView list. The inflate methods call bind after
 * optional manual attaching, and bind looks the five children up in order before calling the
 * private constructor. The first missing id stops the sequence and is reported in a
 * NullPointerException, so no partly bound instance is ever returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MyPinsListBinding implements ViewBinding {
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

  /**
   * Shows nothing until a caller sets a layout manager and an adapter; the binding only locates
   * it.
   */
  @NonNull
  public final RecyclerView pinsList;

  /**
   * Private; every argument has already been found non-null by bind.
   */
  private MyPinsListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerPinOpen,
      @NonNull FontTextView headerPinUnreadCount, @NonNull FrameLayout pinKnobCircle,
      @NonNull FrameLayout pinKnobParent, @NonNull RecyclerView pinsList) {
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
  public static MyPinsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPinsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return this layout's root, which bind
    // requires, while a non-null parent still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.my_pins_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPinsListBinding bind(@NonNull View rootView) {
    // Every required child is looked up in order; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out with id holding the missing id, e.g. R.id.pins_list if only the
    // list is absent, and that id is what the message reports.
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
      RecyclerView pinsList = ViewBindings.findChildViewById(rootView, id);
      if (pinsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new MyPinsListBinding((ConstraintLayout) rootView, headerPinOpen, headerPinUnreadCount,
          pinKnobCircle, pinKnobParent, pinsList);
    }
    // Turns the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
