/*
 * Binds a popup menu layout in a CardView root with two entries, meeting and set remainder, each
 * made of a button view, an icon and a label. inflate creates the card and passes it to bind. bind
 * resolves the six child IDs in order and returns a binding whose fields all point into that one
 * card; a missing ID stops bind with a NullPointerException naming it.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DatePopupMenuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this ID, and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View meetingButton;

  @NonNull
  public final ImageView meetingIcon;

  @NonNull
  public final FontTextView meetingText;

  @NonNull
  public final View setRemainderButton;

  @NonNull
  public final ImageView setRemainderIcon;

  @NonNull
  public final FontTextView setRemainderText;

  private DatePopupMenuBinding(@NonNull CardView rootView, @NonNull View meetingButton,
      @NonNull ImageView meetingIcon, @NonNull FontTextView meetingText,
      @NonNull View setRemainderButton, @NonNull ImageView setRemainderIcon,
      @NonNull FontTextView setRemainderText) {
    this.rootView = rootView;
    this.meetingButton = meetingButton;
    this.meetingIcon = meetingIcon;
    this.meetingText = meetingText;
    this.setRemainderButton = setRemainderButton;
    this.setRemainderIcon = setRemainderIcon;
    this.setRemainderText = setRemainderText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, if requested, is done by addView so
    // that bind receives the card root.
    View root = inflater.inflate(R.layout.date_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // The lookups form a chain: the first null jumps past the constructor to the throw, leaving id
    // set to that view's ID.
    missingId: {
      id = R.id.meeting_button;
      View meetingButton = ViewBindings.findChildViewById(rootView, id);
      if (meetingButton == null) {
        break missingId;
      }

      id = R.id.meeting_icon;
      ImageView meetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetingIcon == null) {
        break missingId;
      }

      id = R.id.meeting_text;
      FontTextView meetingText = ViewBindings.findChildViewById(rootView, id);
      if (meetingText == null) {
        break missingId;
      }

      id = R.id.set_remainder_button;
      View setRemainderButton = ViewBindings.findChildViewById(rootView, id);
      if (setRemainderButton == null) {
        break missingId;
      }

      id = R.id.set_remainder_icon;
      ImageView setRemainderIcon = ViewBindings.findChildViewById(rootView, id);
      if (setRemainderIcon == null) {
        break missingId;
      }

      id = R.id.set_remainder_text;
      FontTextView setRemainderText = ViewBindings.findChildViewById(rootView, id);
      if (setRemainderText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, even when all six
      // children were found.
      return new DatePopupMenuBinding((CardView) rootView, meetingButton, meetingIcon, meetingText,
          setRemainderButton, setRemainderIcon, setRemainderText);
    }
    // For example, a missing set_remainder_icon produces a message ending in
    // :id/set_remainder_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
