/*
 * Binds the playback speed popup, a LinearLayout holding four option rows for slow, normal, fast
 * and very fast speed. Each row is an included option layout. bind finds the row's root by id
 * under the menu, then hands that view to the option binding's bind, which resolves the row's own
 * description and icon. The rows are resolved in the order fast, normal, slow, very fast, and the
 * first failure ends binding with an exception. Callers reach a row's text and icon through these
 * nested binding fields.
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

public final class CliqPopupPlaybackControlSpeedMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds a nested binding rather than a view. The row view itself is reached through
   * playbackFastSpeed.getRoot(), and its text and icon through optionDesc and optionIcon.
   */
  @NonNull
  public final CliqPopupMenuOptionBinding playbackFastSpeed;

  @NonNull
  public final CliqPopupMenuOptionBinding playbackNormalSpeed;

  @NonNull
  public final CliqPopupMenuOptionBinding playbackSlowSpeed;

  @NonNull
  public final CliqPopupMenuOptionBinding playbackVeryFastSpeed;

  private CliqPopupPlaybackControlSpeedMenuBinding(@NonNull LinearLayout rootView,
      @NonNull CliqPopupMenuOptionBinding playbackFastSpeed,
      @NonNull CliqPopupMenuOptionBinding playbackNormalSpeed,
      @NonNull CliqPopupMenuOptionBinding playbackSlowSpeed,
      @NonNull CliqPopupMenuOptionBinding playbackVeryFastSpeed) {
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
  public static CliqPopupPlaybackControlSpeedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqPopupPlaybackControlSpeedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cliq_popup_playback_control_speed_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqPopupPlaybackControlSpeedMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.playbackFastSpeed;
      View playbackFastSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackFastSpeed == null) {
        break missingId;
      }
      // A row found here can still fail inside the option binding. If its description or icon is
      // missing, that bind throws its own NullPointerException naming the inner id, e.g.
      // option_icon, and the rows after it are never looked up.
      CliqPopupMenuOptionBinding binding_playbackFastSpeed = CliqPopupMenuOptionBinding.bind(playbackFastSpeed);

      id = R.id.playbackNormalSpeed;
      View playbackNormalSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackNormalSpeed == null) {
        break missingId;
      }
      CliqPopupMenuOptionBinding binding_playbackNormalSpeed = CliqPopupMenuOptionBinding.bind(playbackNormalSpeed);

      id = R.id.playbackSlowSpeed;
      View playbackSlowSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackSlowSpeed == null) {
        break missingId;
      }
      CliqPopupMenuOptionBinding binding_playbackSlowSpeed = CliqPopupMenuOptionBinding.bind(playbackSlowSpeed);

      id = R.id.playbackVeryFastSpeed;
      View playbackVeryFastSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackVeryFastSpeed == null) {
        break missingId;
      }
      CliqPopupMenuOptionBinding binding_playbackVeryFastSpeed = CliqPopupMenuOptionBinding.bind(playbackVeryFastSpeed);

      // The menu keeps only the root and these four row bindings; each row binding holds its own
      // view references.
      return new CliqPopupPlaybackControlSpeedMenuBinding((LinearLayout) rootView,
          binding_playbackFastSpeed, binding_playbackNormalSpeed, binding_playbackSlowSpeed,
          binding_playbackVeryFastSpeed);
    }
    // Only a missing row id, such as playbackSlowSpeed, is reported here. Missing views inside a
    // row were already reported by the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
