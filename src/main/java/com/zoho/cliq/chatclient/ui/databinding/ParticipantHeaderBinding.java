/*
 * Gives typed access to the two TextViews of the participant header layout, a count and a header
 * label, under a ConstraintLayout root. inflate builds the tree from R.layout.participant_header
 * and calls bind. bind resolves both children and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ParticipantHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerCount;

  @NonNull
  public final TextView participantHeader;

  private ParticipantHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerCount, @NonNull TextView participantHeader) {
    this.rootView = rootView;
    this.headerCount = headerCount;
    this.participantHeader = participantHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the ConstraintLayout root as the result, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.participant_header, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // header_count is checked first, so if both views are missing, only header_count is
      // reported.
      id = R.id.header_count;
      TextView headerCount = ViewBindings.findChildViewById(rootView, id);
      if (headerCount == null) {
        break missingId;
      }

      id = R.id.participant_header;
      TextView participantHeader = ViewBindings.findChildViewById(rootView, id);
      if (participantHeader == null) {
        break missingId;
      }

      return new ParticipantHeaderBinding((ConstraintLayout) rootView, headerCount,
          participantHeader);
    }
    // Example: if header_count exists but participant_header does not, id is
    // R.id.participant_header and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
