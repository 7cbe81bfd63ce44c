/*
 * Binds the pinned-message row layout to typed fields, so callers reach its views without repeated
 * lookups. Callers either inflate the layout, which passes the new root to bind, or pass an
 * already inflated root straight to bind. bind resolves each required child by id in a fixed order
 * and builds an instance only once all of them are found. The first child that is missing ends the
 * search with a NullPointerException naming its id. An instance holds the view references and
 * keeps no other state.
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

public final class CliqPinnedMessageParentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts it to LinearLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View pinnedMessageDivider;

  @NonNull
  public final ImageView pinnedMessageInfoIcon;

  @NonNull
  public final LinearLayout pinnedMessageInfoIconParent;

  /**
   * This is the same object as rootView and getRoot(). bind takes it from the root itself rather
   * than from a lookup, so it can never be the missing id.
   */
  @NonNull
  public final LinearLayout pinnedMessageParent;

  @NonNull
  public final ImageView pinnedMessagePinIcon;

  @NonNull
  public final LinearLayout pinnedMessagePinIconParent;

  @NonNull
  public final FontTextView pinnedMessageTextDesc;

  @NonNull
  public final ImageView pinnedMessageTextDescImg;

  @NonNull
  public final LinearLayout pinnedMessageTextLayout;

  /**
   * Private, so instances come only from bind, which passes each view only after its null check.
   * That keeps every field non-null for the life of the instance.
   */
  private CliqPinnedMessageParentBinding(@NonNull LinearLayout rootView, @NonNull View pinnedMessageDivider,
      @NonNull ImageView pinnedMessageInfoIcon, @NonNull LinearLayout pinnedMessageInfoIconParent,
      @NonNull LinearLayout pinnedMessageParent, @NonNull ImageView pinnedMessagePinIcon,
      @NonNull LinearLayout pinnedMessagePinIconParent, @NonNull FontTextView pinnedMessageTextDesc,
      @NonNull ImageView pinnedMessageTextDescImg, @NonNull LinearLayout pinnedMessageTextLayout) {
    this.rootView = rootView;
    this.pinnedMessageDivider = pinnedMessageDivider;
    this.pinnedMessageInfoIcon = pinnedMessageInfoIcon;
    this.pinnedMessageInfoIconParent = pinnedMessageInfoIconParent;
    this.pinnedMessageParent = pinnedMessageParent;
    this.pinnedMessagePinIcon = pinnedMessagePinIcon;
    this.pinnedMessagePinIconParent = pinnedMessagePinIconParent;
    this.pinnedMessageTextDesc = pinnedMessageTextDesc;
    this.pinnedMessageTextDescImg = pinnedMessageTextDescImg;
    this.pinnedMessageTextLayout = pinnedMessageTextLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout's own root layout attributes are not applied and the
   * root stays detached until the caller adds it.
   */
  @NonNull
  public static CliqPinnedMessageParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqPinnedMessageParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params for that container,
    // but attaching is done by hand below. When attachToParent is true, the parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cliq_pinned_message_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqPinnedMessageParentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookups run in the listed order, so when both the divider and the pin icon are absent, the
      // message names the divider.
      id = R.id.pinned_message_divider;
      // Each lookup is typed by the local it is assigned to. A view with this id but of another
      // class makes the assignment throw ClassCastException instead of breaking out.
      View pinnedMessageDivider = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageDivider == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_icon;
      ImageView pinnedMessageInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoIcon == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_icon_parent;
      LinearLayout pinnedMessageInfoIconParent = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoIconParent == null) {
        break missingId;
      }

      // No lookup is made here. The cast of the root carries the same ClassCastException risk as
      // the constructor call below.
      LinearLayout pinnedMessageParent = (LinearLayout) rootView;

      id = R.id.pinned_message_pin_icon;
      ImageView pinnedMessagePinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessagePinIcon == null) {
        break missingId;
      }

      id = R.id.pinned_message_pin_icon_parent;
      LinearLayout pinnedMessagePinIconParent = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessagePinIconParent == null) {
        break missingId;
      }

      id = R.id.pinned_message_text_desc;
      FontTextView pinnedMessageTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageTextDesc == null) {
        break missingId;
      }

      id = R.id.pinned_message_text_desc_img;
      ImageView pinnedMessageTextDescImg = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageTextDescImg == null) {
        break missingId;
      }

      id = R.id.pinned_message_text_layout;
      LinearLayout pinnedMessageTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageTextLayout == null) {
        break missingId;
      }

      return new CliqPinnedMessageParentBinding((LinearLayout) rootView, pinnedMessageDivider,
          pinnedMessageInfoIcon, pinnedMessageInfoIconParent, pinnedMessageParent,
          pinnedMessagePinIcon, pinnedMessagePinIconParent, pinnedMessageTextDesc,
          pinnedMessageTextDescImg, pinnedMessageTextLayout);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    // getResourceName turns it into the full package:type/entry name, e.g. one ending in
    // id/pinned_message_pin_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
