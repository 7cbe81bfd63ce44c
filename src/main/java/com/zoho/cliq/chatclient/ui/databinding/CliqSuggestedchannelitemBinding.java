/*
 * Binds the cliq_suggestedchannelitem layout. Its ConstraintLayout root holds an image, title and
 * participant text, a join area with text and a progress bar, a match score area and a person
 * icon. inflate builds the tree and passes it to bind. bind checks nine views by id in a fixed
 * order, reuses the root as networkItemParent, and only then builds the binding. The first missing
 * id stops the checks and goes into a NullPointerException message.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqSuggestedchannelitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelDp;

  @NonNull
  public final TextView channelParticipantsDesc;

  @NonNull
  public final TextView channelTitle;

  @NonNull
  public final ProgressBar joinLoader;

  @NonNull
  public final RelativeLayout joinParent;

  @NonNull
  public final TextView joinText;

  @NonNull
  public final LinearLayout matchScoreParent;

  @NonNull
  public final TextView matchScoreText;

  /**
   * Same object as rootView, since bind assigns the root to both, so changes through either field
   * affect one view.
   */
  @NonNull
  public final ConstraintLayout networkItemParent;

  @NonNull
  public final ImageView personIcon;

  /**
   * Private: bind is the only caller, after all lookups have passed.
   */
  private CliqSuggestedchannelitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelDp, @NonNull TextView channelParticipantsDesc,
      @NonNull TextView channelTitle, @NonNull ProgressBar joinLoader,
      @NonNull RelativeLayout joinParent, @NonNull TextView joinText,
      @NonNull LinearLayout matchScoreParent, @NonNull TextView matchScoreText,
      @NonNull ConstraintLayout networkItemParent, @NonNull ImageView personIcon) {
    this.rootView = rootView;
    this.channelDp = channelDp;
    this.channelParticipantsDesc = channelParticipantsDesc;
    this.channelTitle = channelTitle;
    this.joinLoader = joinLoader;
    this.joinParent = joinParent;
    this.joinText = joinText;
    this.matchScoreParent = matchScoreParent;
    this.matchScoreText = matchScoreText;
    this.networkItemParent = networkItemParent;
    this.personIcon = personIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout given to bind, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static CliqSuggestedchannelitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqSuggestedchannelitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_suggestedchannelitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqSuggestedchannelitemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Nine ids are checked here, yet ten views end up in the binding, because networkItemParent
    // comes from the root instead of a lookup.
    missingId: {
      id = R.id.channel_dp;
      ImageView channelDp = ViewBindings.findChildViewById(rootView, id);
      if (channelDp == null) {
        break missingId;
      }

      id = R.id.channel_participants_desc;
      TextView channelParticipantsDesc = ViewBindings.findChildViewById(rootView, id);
      if (channelParticipantsDesc == null) {
        break missingId;
      }

      id = R.id.channel_title;
      TextView channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      id = R.id.join_loader;
      ProgressBar joinLoader = ViewBindings.findChildViewById(rootView, id);
      if (joinLoader == null) {
        break missingId;
      }

      id = R.id.join_parent;
      RelativeLayout joinParent = ViewBindings.findChildViewById(rootView, id);
      if (joinParent == null) {
        break missingId;
      }

      id = R.id.join_text;
      TextView joinText = ViewBindings.findChildViewById(rootView, id);
      if (joinText == null) {
        break missingId;
      }

      id = R.id.match_score_parent;
      LinearLayout matchScoreParent = ViewBindings.findChildViewById(rootView, id);
      if (matchScoreParent == null) {
        break missingId;
      }

      id = R.id.match_score_text;
      TextView matchScoreText = ViewBindings.findChildViewById(rootView, id);
      if (matchScoreText == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id is left unchanged here; a root that is not a
      // ConstraintLayout throws ClassCastException at this cast, before person_icon is checked.
      ConstraintLayout networkItemParent = (ConstraintLayout) rootView;

      id = R.id.person_icon;
      ImageView personIcon = ViewBindings.findChildViewById(rootView, id);
      if (personIcon == null) {
        break missingId;
      }

      return new CliqSuggestedchannelitemBinding((ConstraintLayout) rootView, channelDp,
          channelParticipantsDesc, channelTitle, joinLoader, joinParent, joinText, matchScoreParent,
          matchScoreText, networkItemParent, personIcon);
    }
    // Example: with every view present except join_loader, the checks stop at the fourth lookup
    // with id set to R.id.join_loader, and later views such as join_parent are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
