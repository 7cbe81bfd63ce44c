/*
 * Binds a menu layout with a ConstraintLayout root holding a CardView and, for each of two
 * options, a ConstraintLayout, an ImageView and a FontTextView. inflate inflates the layout and
 * calls bind, which resolves seven child ids in order and throws on the first one absent.
 * Otherwise it returns a binding whose public fields expose every child. The schedule views are
 * checked before the start views, which decides which id a failure reports.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MeetingMenuOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final ConstraintLayout scheduleMeeting;

  @NonNull
  public final ImageView scheduleMeetingIcon;

  @NonNull
  public final FontTextView scheduleMeetingTextView;

  @NonNull
  public final ConstraintLayout startMeeting;

  @NonNull
  public final ImageView startMeetingIcon;

  @NonNull
  public final FontTextView startMeetingTextView;

  private MeetingMenuOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView curvedCardView, @NonNull ConstraintLayout scheduleMeeting,
      @NonNull ImageView scheduleMeetingIcon,
      @NonNull FontTextView scheduleMeetingTextView, @NonNull ConstraintLayout startMeeting,
      @NonNull ImageView startMeetingIcon, @NonNull FontTextView startMeetingTextView) {
    this.rootView = rootView;
    this.curvedCardView = curvedCardView;
    this.scheduleMeeting = scheduleMeeting;
    this.scheduleMeetingIcon = scheduleMeetingIcon;
    this.scheduleMeetingTextView = scheduleMeetingTextView;
    this.startMeeting = startMeeting;
    this.startMeetingIcon = startMeetingIcon;
    this.startMeetingTextView = startMeetingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingMenuOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingMenuOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the ConstraintLayout root; when attachToParent is true
    // the root is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.meeting_menu_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingMenuOptionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Seven lookups share one id variable, and a failed lookup breaks out with that id still set;
    // e.g. if only start_meeting_icon is missing, the first five succeed and the exception names
    // start_meeting_icon.
    missingId: {
      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.schedule_meeting;
      // The result is cast to ConstraintLayout on assignment, so a view of another class under
      // this id throws ClassCastException rather than being reported as missing.
      ConstraintLayout scheduleMeeting = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMeeting == null) {
        break missingId;
      }

      id = R.id.schedule_meeting_icon;
      ImageView scheduleMeetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMeetingIcon == null) {
        break missingId;
      }

      id = R.id.schedule_meeting_text_view;
      FontTextView scheduleMeetingTextView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMeetingTextView == null) {
        break missingId;
      }

      id = R.id.start_meeting;
      ConstraintLayout startMeeting = ViewBindings.findChildViewById(rootView, id);
      if (startMeeting == null) {
        break missingId;
      }

      id = R.id.start_meeting_icon;
      ImageView startMeetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (startMeetingIcon == null) {
        break missingId;
      }

      id = R.id.start_meeting_text_view;
      FontTextView startMeetingTextView = ViewBindings.findChildViewById(rootView, id);
      if (startMeetingTextView == null) {
        break missingId;
      }

      // Reached only when all seven children are non-null; the root cast requires the layout root
      // to be a ConstraintLayout.
      return new MeetingMenuOptionsBinding((ConstraintLayout) rootView, curvedCardView,
          scheduleMeeting, scheduleMeetingIcon, scheduleMeetingTextView, startMeeting,
          startMeetingIcon, startMeetingTextView);
    }
    // Resolves the failing id to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
