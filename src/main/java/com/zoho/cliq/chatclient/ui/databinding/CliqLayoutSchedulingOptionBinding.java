/*
 * Binds a scheduling option layout, an icon and a text view under a ConstraintLayout root, to
 * typed fields. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * the two children in order and throws, naming the id, on the first one that is missing.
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

public final class CliqLayoutSchedulingOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView schedulingOptionIcon;

  @NonNull
  public final FontTextView schedulingOptionText;

  private CliqLayoutSchedulingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView schedulingOptionIcon,
      @NonNull FontTextView schedulingOptionText) {
    this.rootView = rootView;
    this.schedulingOptionIcon = schedulingOptionIcon;
    this.schedulingOptionText = schedulingOptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqLayoutSchedulingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqLayoutSchedulingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and addView attaches
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.cliq_layout_scheduling_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqLayoutSchedulingOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves the failing id for the error
      // message.
      id = R.id.scheduling_option_icon;
      AppCompatImageView schedulingOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionIcon == null) {
        break missingId;
      }

      id = R.id.scheduling_option_text;
      FontTextView schedulingOptionText = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // both children were found.
      return new CliqLayoutSchedulingOptionBinding((ConstraintLayout) rootView,
          schedulingOptionIcon, schedulingOptionText);
    }
    // Example: if only scheduling_option_text is missing, id still holds its id here, and the
    // message ends with id/scheduling_option_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
