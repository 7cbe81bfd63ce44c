/*
 * Binds the participant item layout to typed fields for a guideline, an image, a name text, a time
 * text and the ConstraintLayout root. inflate builds the tree from R.layout.participant_item and
 * passes it to bind. bind resolves the four children in order and fails on the first missing one.
 * The root is exposed both through getRoot and as participantItemList, because both hold the same
 * object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ParticipantItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline participantInfoGuidLine;

  @NonNull
  public final ImageView participantInfoImage;

  @NonNull
  public final TextView participantInfoName;

  @NonNull
  public final ConstraintLayout participantItemList;

  @NonNull
  public final TextView participantTime;

  private ParticipantItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline participantInfoGuidLine, @NonNull ImageView participantInfoImage,
      @NonNull TextView participantInfoName, @NonNull ConstraintLayout participantItemList,
      @NonNull TextView participantTime) {
    this.rootView = rootView;
    this.participantInfoGuidLine = participantInfoGuidLine;
    this.participantInfoImage = participantInfoImage;
    this.participantInfoName = participantInfoName;
    this.participantItemList = participantItemList;
    this.participantTime = participantTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view, so bind can cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.participant_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.participant_info_guid_line;
      Guideline participantInfoGuidLine = ViewBindings.findChildViewById(rootView, id);
      if (participantInfoGuidLine == null) {
        break missingId;
      }

      id = R.id.participant_info_image;
      ImageView participantInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (participantInfoImage == null) {
        break missingId;
      }

      id = R.id.participant_info_name;
      TextView participantInfoName = ViewBindings.findChildViewById(rootView, id);
      if (participantInfoName == null) {
        break missingId;
      }

      // The cast sits after three lookups, so a root of the wrong type gives a ClassCastException
      // only when those three children were found; otherwise the missing-view error comes first.
      ConstraintLayout participantItemList = (ConstraintLayout) rootView;

      id = R.id.participant_time;
      TextView participantTime = ViewBindings.findChildViewById(rootView, id);
      if (participantTime == null) {
        break missingId;
      }

      return new ParticipantItemBinding((ConstraintLayout) rootView, participantInfoGuidLine,
          participantInfoImage, participantInfoName, participantItemList, participantTime);
    }
    // Example: if the first three children exist but participant_time does not, id is
    // R.id.participant_time and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
