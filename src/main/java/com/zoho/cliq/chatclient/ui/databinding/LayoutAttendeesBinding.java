/*
 * Gives typed access to the seven child views of the layout_attendees layout, under a LinearLayout
 * root: five image views, a text view and a RelativeLayout. inflate builds the tree and passes its
 * root to bind. bind finds each child by id in order and throws at the first missing one, naming
 * its resource, so a returned binding holds all seven references.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class LayoutAttendeesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * participant1 to participant5 are five separate fields rather than an array, so code that walks
   * them must name each one.
   */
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

  @NonNull
  public final FontTextView participantsMore;

  @NonNull
  public final RelativeLayout participantsMoreLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private LayoutAttendeesBinding(@NonNull LinearLayout rootView, @NonNull ImageView participant1,
      @NonNull ImageView participant2, @NonNull ImageView participant3,
      @NonNull ImageView participant4, @NonNull ImageView participant5,
      @NonNull FontTextView participantsMore, @NonNull RelativeLayout participantsMoreLayout) {
    this.rootView = rootView;
    this.participant1 = participant1;
    this.participant2 = participant2;
    this.participant3 = participant3;
    this.participant4 = participant4;
    this.participant5 = participant5;
    this.participantsMore = participantsMore;
    this.participantsMoreLayout = participantsMoreLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttendeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it lets the inflater build the root's layout params. The root is added
   * to it only when attachToParent is true, which needs parent to be non-null.
   */
  @NonNull
  public static LayoutAttendeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_attendees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttendeesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // One labeled block gives all seven lookups a single shared error path. Control reaches that
    // path only by break, since the block ends in a return.
    missingId: {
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

      // With participant5 and participants_more both missing, four lookups pass, this one breaks
      // with id equal to R.id.participant5, and participants_more is never checked.
      id = R.id.participant5;
      ImageView participant5 = ViewBindings.findChildViewById(rootView, id);
      if (participant5 == null) {
        break missingId;
      }

      id = R.id.participants_more;
      FontTextView participantsMore = ViewBindings.findChildViewById(rootView, id);
      if (participantsMore == null) {
        break missingId;
      }

      id = R.id.participants_more_layout;
      RelativeLayout participantsMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (participantsMoreLayout == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new LayoutAttendeesBinding((LinearLayout) rootView, participant1, participant2,
          participant3, participant4, participant5, participantsMore, participantsMoreLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
