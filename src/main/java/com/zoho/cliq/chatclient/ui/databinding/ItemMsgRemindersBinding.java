/*
 * Binds the reminder item layout, exposing eight child views plus the root under a second name.
 * inflate builds the view tree and passes its root to bind. bind resolves each child by id in
 * field order and either returns an instance with every field set or throws naming the first
 * missing id. reminderItemParent is not a separate lookup: it is the root itself, so it and
 * getRoot() return the same LinearLayout.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class ItemMsgRemindersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox reminderCheckbox;

  @NonNull
  public final LinearLayout reminderCheckboxParent;

  @NonNull
  public final TitleTextView reminderContent;

  @NonNull
  public final LinearLayout reminderContentParent;

  @NonNull
  public final TitleTextView reminderDate;

  /**
   * Same object as rootView; bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout reminderItemParent;

  @NonNull
  public final FontTextView reminderTime;

  @NonNull
  public final ImageView reminderTimeIcon;

  @NonNull
  public final ImageView reminderTopLine;

  /**
   * Private, so instances come only from bind, which has already checked every lookup result
   * against null.
   */
  private ItemMsgRemindersBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox reminderCheckbox, @NonNull LinearLayout reminderCheckboxParent,
      @NonNull TitleTextView reminderContent, @NonNull LinearLayout reminderContentParent,
      @NonNull TitleTextView reminderDate, @NonNull LinearLayout reminderItemParent,
      @NonNull FontTextView reminderTime, @NonNull ImageView reminderTimeIcon,
      @NonNull ImageView reminderTopLine) {
    this.rootView = rootView;
    this.reminderCheckbox = reminderCheckbox;
    this.reminderCheckboxParent = reminderCheckboxParent;
    this.reminderContent = reminderContent;
    this.reminderContentParent = reminderContentParent;
    this.reminderDate = reminderDate;
    this.reminderItemParent = reminderItemParent;
    this.reminderTime = reminderTime;
    this.reminderTimeIcon = reminderTimeIcon;
    this.reminderTopLine = reminderTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; adding happens below, once, and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_msg_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgRemindersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.reminder_checkbox;
      CheckBox reminderCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (reminderCheckbox == null) {
        break missingId;
      }

      id = R.id.reminder_checkbox_parent;
      LinearLayout reminderCheckboxParent = ViewBindings.findChildViewById(rootView, id);
      if (reminderCheckboxParent == null) {
        break missingId;
      }

      id = R.id.reminder_content;
      TitleTextView reminderContent = ViewBindings.findChildViewById(rootView, id);
      if (reminderContent == null) {
        break missingId;
      }

      id = R.id.reminder_content_parent;
      LinearLayout reminderContentParent = ViewBindings.findChildViewById(rootView, id);
      if (reminderContentParent == null) {
        break missingId;
      }

      id = R.id.reminder_date;
      TitleTextView reminderDate = ViewBindings.findChildViewById(rootView, id);
      if (reminderDate == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own id cannot be found that
      // way and the root is cast and reused. A root that is not a LinearLayout throws
      // ClassCastException here, before the remaining three lookups run.
      LinearLayout reminderItemParent = (LinearLayout) rootView;

      id = R.id.reminder_time;
      FontTextView reminderTime = ViewBindings.findChildViewById(rootView, id);
      if (reminderTime == null) {
        break missingId;
      }

      id = R.id.reminder_time_icon;
      ImageView reminderTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderTimeIcon == null) {
        break missingId;
      }

      id = R.id.reminder_top_line;
      ImageView reminderTopLine = ViewBindings.findChildViewById(rootView, id);
      if (reminderTopLine == null) {
        break missingId;
      }

      // rootView and reminderItemParent are passed as the same reference, which keeps the two
      // fields identical.
      return new ItemMsgRemindersBinding((LinearLayout) rootView, reminderCheckbox,
          reminderCheckboxParent, reminderContent, reminderContentParent, reminderDate,
          reminderItemParent, reminderTime, reminderTimeIcon, reminderTopLine);
    }
    // Example: if reminder_time is absent, the first five lookups have succeeded, id holds
    // reminder_time's value, and the thrown message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
