/*
 * Binds the cliq_layout_attendees layout to typed fields: five ImageViews named participant1 to
 * participant5, the FontTextView participantsMore and the RelativeLayout participantsMoreLayout,
 * all under a LinearLayout root. inflate builds the tree and passes it to bind, which resolves the
 * seven children in declaration order and constructs the binding only after all are found. A
 * missing child ends the search at once and raises a NullPointerException naming that child, so a
 * caller never gets a partly filled binding.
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

public final class CliqLayoutAttendeesBinding implements ViewBinding {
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

  @NonNull
  public final FontTextView participantsMore;

  @NonNull
  public final RelativeLayout participantsMoreLayout;

  /**
   * Only bind calls this, after every argument has been null-checked, which is what makes the
   * NonNull annotations on the fields hold.
   */
  private CliqLayoutAttendeesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView participant1, @NonNull ImageView participant2,
      @NonNull ImageView participant3, @NonNull ImageView participant4,
      @NonNull ImageView participant5, @NonNull FontTextView participantsMore,
      @NonNull RelativeLayout participantsMoreLayout) {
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
  public static CliqLayoutAttendeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqLayoutAttendeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attachToRoot stays false, so the returned view
    // is the inflated root. The manual addView keeps that root as the one bound below.
    View root = inflater.inflate(R.layout.cliq_layout_attendees, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqLayoutAttendeesBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the labeled block so its ID can be reported.
    int id;
    missingId: {
      // Order decides which ID the error reports. For example, with participant1 to participant4
      // present and participant5 absent, id is participant5 at the break and participants_more is
      // never looked up.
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

      // A root that is not a LinearLayout throws ClassCastException here, even after all seven
      // lookups succeeded.
      return new CliqLayoutAttendeesBinding((LinearLayout) rootView, participant1, participant2,
          participant3, participant4, participant5, participantsMore, participantsMoreLayout);
    }
    // The numeric ID is resolved to its resource name only on failure, so a successful bind does
    // no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
