/*
 * Binds the cliq_layout_meeting_attendees layout, a LinearLayout root with five ImageViews named
 * participant1 to participant5, to typed fields. inflate builds the tree and hands it to bind,
 * which looks up the five children in numeric order and creates a binding only when all are
 * present. It uses the same R.id.participant1 to participant5 lookups as
 * CliqLayoutAttendeesBinding but binds no other children.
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

public final class CliqLayoutMeetingAttendeesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView participant1;

  @NonNull
  public final ImageView participant2;

  @NonNull
  public final ImageView participant3;

  @NonNull
  public final ImageView participant4;

  @NonNull
  public final ImageView participant5;

  /**
   * Reached only through bind, so every argument is already known to be non-null.
   */
  private CliqLayoutMeetingAttendeesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView participant1, @NonNull ImageView participant2,
      @NonNull ImageView participant3, @NonNull ImageView participant4,
      @NonNull ImageView participant5) {
    this.rootView = rootView;
    this.participant1 = participant1;
    this.participant2 = participant2;
    this.participant3 = participant3;
    this.participant4 = participant4;
    this.participant5 = participant5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqLayoutMeetingAttendeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqLayoutMeetingAttendeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated LinearLayout is returned; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.cliq_layout_meeting_attendees, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqLayoutMeetingAttendeesBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the labeled block so its ID can be reported.
    int id;
    missingId: {
      // The first null lookup stops the search. For example, with participant1 and participant2
      // present and participant3 absent, id is participant3 at the break and participant4 and
      // participant5 are never searched.
      id = R.id.participant1;
      ImageView participant1 = ViewBindings.findChildViewById(rootView, id);
      if (participant1 == null) {
        break missingId;
      }

      id = R.id.participant2;
      ImageView participant2 = ViewBindings.findChildViewById(rootView, id);
      if (participant2 == null) {
        break missingId;
      }

      id = R.id.participant3;
      ImageView participant3 = ViewBindings.findChildViewById(rootView, id);
      if (participant3 == null) {
        break missingId;
      }

      id = R.id.participant4;
      ImageView participant4 = ViewBindings.findChildViewById(rootView, id);
      if (participant4 == null) {
        break missingId;
      }

      id = R.id.participant5;
      ImageView participant5 = ViewBindings.findChildViewById(rootView, id);
      if (participant5 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new CliqLayoutMeetingAttendeesBinding((LinearLayout) rootView, participant1,
          participant2, participant3, participant4, participant5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
