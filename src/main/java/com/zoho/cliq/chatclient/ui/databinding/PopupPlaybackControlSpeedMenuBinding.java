/*
 * Binds the popup_playback_control_speed_menu layout, whose four looked-up children are
 * popup_menu_option rows, one per playback speed. Each row is found by its own id and then wrapped
 * through PopupMenuOptionBinding.bind, so callers reach its label and icon as nested bindings. The
 * inflate overloads create the layout and delegate to bind. bind checks the rows in the order
 * fast, normal, slow, very fast and stops at the first failure.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class PopupPlaybackControlSpeedMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding rather than a view; its getRoot is the view found under
   * R.id.playbackFastSpeed, and its optionDesc and optionIcon are that row's children.
   */
  @NonNull
  public final PopupMenuOptionBinding playbackFastSpeed;

  @NonNull
  public final PopupMenuOptionBinding playbackNormalSpeed;

  @NonNull
  public final PopupMenuOptionBinding playbackSlowSpeed;

  @NonNull
  public final PopupMenuOptionBinding playbackVeryFastSpeed;

  private PopupPlaybackControlSpeedMenuBinding(@NonNull LinearLayout rootView,
      @NonNull PopupMenuOptionBinding playbackFastSpeed,
      @NonNull PopupMenuOptionBinding playbackNormalSpeed,
      @NonNull PopupMenuOptionBinding playbackSlowSpeed,
      @NonNull PopupMenuOptionBinding playbackVeryFastSpeed) {
    this.rootView = rootView;
    this.playbackFastSpeed = playbackFastSpeed;
    this.playbackNormalSpeed = playbackNormalSpeed;
    this.playbackSlowSpeed = playbackSlowSpeed;
    this.playbackVeryFastSpeed = playbackVeryFastSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPlaybackControlSpeedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPlaybackControlSpeedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching. When attachToParent is true, the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.popup_playback_control_speed_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPlaybackControlSpeedMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playbackFastSpeed;
      // The row's id is looked up first, and only a found view goes to the nested bind. A null
      // here exits with this id instead of passing null downward.
      View playbackFastSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackFastSpeed == null) {
        break missingId;
      }
      // If the row lacks its own label or icon, the nested bind throws first. That exception names
      // option_desc or option_icon, not playbackFastSpeed.
      PopupMenuOptionBinding binding_playbackFastSpeed = PopupMenuOptionBinding.bind(playbackFastSpeed);

      id = R.id.playbackNormalSpeed;
      View playbackNormalSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackNormalSpeed == null) {
        break missingId;
      }
      PopupMenuOptionBinding binding_playbackNormalSpeed = PopupMenuOptionBinding.bind(playbackNormalSpeed);

      id = R.id.playbackSlowSpeed;
      View playbackSlowSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackSlowSpeed == null) {
        break missingId;
      }
      PopupMenuOptionBinding binding_playbackSlowSpeed = PopupMenuOptionBinding.bind(playbackSlowSpeed);

      id = R.id.playbackVeryFastSpeed;
      View playbackVeryFastSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackVeryFastSpeed == null) {
        break missingId;
      }
      PopupMenuOptionBinding binding_playbackVeryFastSpeed = PopupMenuOptionBinding.bind(playbackVeryFastSpeed);

      // This line runs only when all four rows and their children were found. If the normal row
      // were missing, for example, the slow and very fast rows would never be examined.
      return new PopupPlaybackControlSpeedMenuBinding((LinearLayout) rootView,
          binding_playbackFastSpeed, binding_playbackNormalSpeed, binding_playbackSlowSpeed,
          binding_playbackVeryFastSpeed);
    }
    // id still holds the identifier of the row whose lookup returned null, so the message names
    // that row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
