/*
 * Holds the views of the item_schedule_popup layout: two image views, a text view and the
 * ConstraintLayout root. The root is exposed twice, once through getRoot and once as
 * schedulePopupParent. inflate builds the layout and hands its root to bind. bind resolves the
 * three children in order and stops at the first missing one with a NullPointerException naming
 * its resource ID; only when all three are found does it construct the holder.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemSchedulePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView schedulePopupClose;

  @NonNull
  public final AppCompatImageView schedulePopupIcon;

  /**
   * Refers to the same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final ConstraintLayout schedulePopupParent;

  @NonNull
  public final FontTextView schedulePopupText;

  private ItemSchedulePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView schedulePopupClose,
      @NonNull AppCompatImageView schedulePopupIcon,
      @NonNull ConstraintLayout schedulePopupParent, @NonNull FontTextView schedulePopupText) {
    this.rootView = rootView;
    this.schedulePopupClose = schedulePopupClose;
    this.schedulePopupIcon = schedulePopupIcon;
    this.schedulePopupParent = schedulePopupParent;
    this.schedulePopupText = schedulePopupText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchedulePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a container and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchedulePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView makes the inflater return the
    // layout root in both cases, so bind never receives the parent.
    View root = inflater.inflate(R.layout.item_schedule_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchedulePopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.schedule_popup_close;
      AppCompatImageView schedulePopupClose = ViewBindings.findChildViewById(rootView, id);
      if (schedulePopupClose == null) {
        break missingId;
      }

      id = R.id.schedule_popup_icon;
      AppCompatImageView schedulePopupIcon = ViewBindings.findChildViewById(rootView, id);
      if (schedulePopupIcon == null) {
        break missingId;
      }

      // The root needs no lookup, so it can never trigger the missing-view error; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout schedulePopupParent = (ConstraintLayout) rootView;

      id = R.id.schedule_popup_text;
      FontTextView schedulePopupText = ViewBindings.findChildViewById(rootView, id);
      if (schedulePopupText == null) {
        break missingId;
      }

      return new ItemSchedulePopupBinding((ConstraintLayout) rootView, schedulePopupClose,
          schedulePopupIcon, schedulePopupParent, schedulePopupText);
    }
    // If schedule_popup_text is the missing view, id is still R.id.schedule_popup_text here, and
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
