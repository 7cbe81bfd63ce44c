/*
 * Binds the muteactionbottomsheet layout: a LinearLayout root holding a back icon and seven
 * LinearLayout children under the bottomsheetmute ids. Both inflate methods inflate without
 * attaching, attach by hand when asked, and hand the root to bind. bind looks the eight children
 * up in a fixed order and builds the binding only if all are present; otherwise it throws naming
 * the first missing id. Unlike the schedule binding, the root is not repeated as a public field.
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

public final class MuteactionbottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout bottomsheetmute1day;

  @NonNull
  public final LinearLayout bottomsheetmute1hr;

  @NonNull
  public final LinearLayout bottomsheetmute1week;

  @NonNull
  public final LinearLayout bottomsheetmute8hrs;

  @NonNull
  public final LinearLayout bottomsheetmutecustom;

  @NonNull
  public final LinearLayout bottomsheetmuteforever;

  @NonNull
  public final LinearLayout bottomsheetmutenone;

  /**
   * Private, so only bind creates instances, after every argument has passed its null check.
   */
  private MuteactionbottomsheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull LinearLayout bottomsheetmute1day, @NonNull LinearLayout bottomsheetmute1hr,
      @NonNull LinearLayout bottomsheetmute1week, @NonNull LinearLayout bottomsheetmute8hrs,
      @NonNull LinearLayout bottomsheetmutecustom, @NonNull LinearLayout bottomsheetmuteforever,
      @NonNull LinearLayout bottomsheetmutenone) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.bottomsheetmute1day = bottomsheetmute1day;
    this.bottomsheetmute1hr = bottomsheetmute1hr;
    this.bottomsheetmute1week = bottomsheetmute1week;
    this.bottomsheetmute8hrs = bottomsheetmute8hrs;
    this.bottomsheetmutecustom = bottomsheetmutecustom;
    this.bottomsheetmuteforever = bottomsheetmuteforever;
    this.bottomsheetmutenone = bottomsheetmutenone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteactionbottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly after
   * inflation.
   */
  @NonNull
  public static MuteactionbottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.muteactionbottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteactionbottomsheetBinding bind(@NonNull View rootView) {
    // Every required child is looked up in order; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out with id still set to the missing view's id, so the message
    // after the block names exactly that one.
    missingId: {
      id = R.id.back_icon;
      // The local's declared type chooses the cast inside the generic findChildViewById, so a
      // different class under back_icon throws ClassCastException here.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.bottomsheetmute1day;
      LinearLayout bottomsheetmute1day = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetmute1day == null) {
        break missingId;
      }

      id = R.id.bottomsheetmute1hr;
      LinearLayout bottomsheetmute1hr = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetmute1hr == null) {
        break missingId;
      }

      id = R.id.bottomsheetmute1week;
      LinearLayout bottomsheetmute1week = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetmute1week == null) {
        break missingId;
      }

      id = R.id.bottomsheetmute8hrs;
      LinearLayout bottomsheetmute8hrs = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetmute8hrs == null) {
        break missingId;
      }

      id = R.id.bottomsheetmutecustom;
      LinearLayout bottomsheetmutecustom = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetmutecustom == null) {
        break missingId;
      }

      id = R.id.bottomsheetmuteforever;
      LinearLayout bottomsheetmuteforever = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetmuteforever == null) {
        break missingId;
      }

      id = R.id.bottomsheetmutenone;
      LinearLayout bottomsheetmutenone = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetmutenone == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; the root needs no null check because it
      // is the bind argument itself.
      return new MuteactionbottomsheetBinding((LinearLayout) rootView, backIcon,
          bottomsheetmute1day, bottomsheetmute1hr, bottomsheetmute1week, bottomsheetmute8hrs,
          bottomsheetmutecustom, bottomsheetmuteforever, bottomsheetmutenone);
    }
    // getResourceName yields the full package:type/entry name of the failed id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
