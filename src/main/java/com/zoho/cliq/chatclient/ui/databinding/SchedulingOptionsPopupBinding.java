/*
 * Binds the scheduling_options_popup layout, a LinearLayout root holding four option rows, two
 * FrameLayout parents and two shimmer placeholder layouts. The four option rows are included
 * layouts, and bind wraps each one in a PopupMenuOptionBinding as soon as it is found, so callers
 * reach a row's inner views through that nested binding. The eight lookups run in a fixed order,
 * and the first null ends the block and throws with the missing id's name. The check-in status and
 * user status rows each have a matching parent frame field and placeholder field.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.PopupMenuOptionShimmerLayout;

public final class SchedulingOptionsPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the child with this id. Only the binding is stored, not the child
   * view itself; its root gives that view back.
   */
  @NonNull
  public final PopupMenuOptionBinding schedulingOptionsByCheckInStatus;

  @NonNull
  public final FrameLayout schedulingOptionsByCheckInStatusParent;

  /**
   * Looked up by its own id; bind checks no relation between this placeholder and the option row
   * or parent frame.
   */
  @NonNull
  public final PopupMenuOptionShimmerLayout schedulingOptionsByCheckInStatusPlaceHolderLayout;

  @NonNull
  public final PopupMenuOptionBinding schedulingOptionsByCustomTime;

  @NonNull
  public final PopupMenuOptionBinding schedulingOptionsByDay;

  /**
   * Like the other three option fields, this is a PopupMenuOptionBinding made by bind from the
   * found child, not a plain view.
   */
  @NonNull
  public final PopupMenuOptionBinding schedulingOptionsByUserStatus;

  @NonNull
  public final FrameLayout schedulingOptionsByUserStatusParent;

  @NonNull
  public final PopupMenuOptionShimmerLayout schedulingOptionsByUserStatusPlaceHolderLayout;

  private SchedulingOptionsPopupBinding(@NonNull LinearLayout rootView,
      @NonNull PopupMenuOptionBinding schedulingOptionsByCheckInStatus,
      @NonNull FrameLayout schedulingOptionsByCheckInStatusParent,
      @NonNull PopupMenuOptionShimmerLayout schedulingOptionsByCheckInStatusPlaceHolderLayout,
      @NonNull PopupMenuOptionBinding schedulingOptionsByCustomTime,
      @NonNull PopupMenuOptionBinding schedulingOptionsByDay,
      @NonNull PopupMenuOptionBinding schedulingOptionsByUserStatus,
      @NonNull FrameLayout schedulingOptionsByUserStatusParent,
      @NonNull PopupMenuOptionShimmerLayout schedulingOptionsByUserStatusPlaceHolderLayout) {
    this.rootView = rootView;
    this.schedulingOptionsByCheckInStatus = schedulingOptionsByCheckInStatus;
    this.schedulingOptionsByCheckInStatusParent = schedulingOptionsByCheckInStatusParent;
    this.schedulingOptionsByCheckInStatusPlaceHolderLayout = schedulingOptionsByCheckInStatusPlaceHolderLayout;
    this.schedulingOptionsByCustomTime = schedulingOptionsByCustomTime;
    this.schedulingOptionsByDay = schedulingOptionsByDay;
    this.schedulingOptionsByUserStatus = schedulingOptionsByUserStatus;
    this.schedulingOptionsByUserStatusParent = schedulingOptionsByUserStatusParent;
    this.schedulingOptionsByUserStatusPlaceHolderLayout = schedulingOptionsByUserStatusPlaceHolderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchedulingOptionsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedulingOptionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the popup's root rather than the parent; addView
    // attaches it instead and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.scheduling_options_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchedulingOptionsPopupBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // Each of the eight lookups sets id first, so the error path below names whichever one failed.
    missingId: {
      id = R.id.schedulingOptionsByCheckInStatus;
      View schedulingOptionsByCheckInStatus = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionsByCheckInStatus == null) {
        break missingId;
      }
      // Built before the later lookups run, so if PopupMenuOptionBinding.bind throws for this
      // child, that exception escapes and no later id is checked.
      PopupMenuOptionBinding binding_schedulingOptionsByCheckInStatus = PopupMenuOptionBinding.bind(schedulingOptionsByCheckInStatus);

      id = R.id.schedulingOptionsByCheckInStatusParent;
      FrameLayout schedulingOptionsByCheckInStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionsByCheckInStatusParent == null) {
        break missingId;
      }

      id = R.id.schedulingOptionsByCheckInStatusPlaceHolderLayout;
      PopupMenuOptionShimmerLayout schedulingOptionsByCheckInStatusPlaceHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionsByCheckInStatusPlaceHolderLayout == null) {
        break missingId;
      }

      id = R.id.schedulingOptionsByCustomTime;
      View schedulingOptionsByCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionsByCustomTime == null) {
        break missingId;
      }
      // The same find-then-wrap order applies to the custom time, day and user status rows.
      PopupMenuOptionBinding binding_schedulingOptionsByCustomTime = PopupMenuOptionBinding.bind(schedulingOptionsByCustomTime);

      id = R.id.schedulingOptionsByDay;
      View schedulingOptionsByDay = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionsByDay == null) {
        break missingId;
      }
      PopupMenuOptionBinding binding_schedulingOptionsByDay = PopupMenuOptionBinding.bind(schedulingOptionsByDay);

      id = R.id.schedulingOptionsByUserStatus;
      View schedulingOptionsByUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionsByUserStatus == null) {
        break missingId;
      }
      PopupMenuOptionBinding binding_schedulingOptionsByUserStatus = PopupMenuOptionBinding.bind(schedulingOptionsByUserStatus);

      id = R.id.schedulingOptionsByUserStatusParent;
      FrameLayout schedulingOptionsByUserStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionsByUserStatusParent == null) {
        break missingId;
      }

      id = R.id.schedulingOptionsByUserStatusPlaceHolderLayout;
      PopupMenuOptionShimmerLayout schedulingOptionsByUserStatusPlaceHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionsByUserStatusPlaceHolderLayout == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found; a root that is not a
      // LinearLayout then throws ClassCastException.
      return new SchedulingOptionsPopupBinding((LinearLayout) rootView,
          binding_schedulingOptionsByCheckInStatus, schedulingOptionsByCheckInStatusParent,
          schedulingOptionsByCheckInStatusPlaceHolderLayout, binding_schedulingOptionsByCustomTime,
          binding_schedulingOptionsByDay, binding_schedulingOptionsByUserStatus,
          schedulingOptionsByUserStatusParent, schedulingOptionsByUserStatusPlaceHolderLayout);
    }
    // Reached only through a break, so id is the failed lookup, and getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
