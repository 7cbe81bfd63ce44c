/*
 * Binds the reminder-time dialog layout to typed view references: a back image, a header container
 * with its text, and five option rows (15 minutes, 1 hour, custom, default with its own text view,
 * tomorrow). Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated tree to bind. Every path ends in bind, which looks up each required child by id
 * and builds the instance only when all nine are found. The instance holds only final references,
 * so it points at the views that existed when it was bound and keeps no other state.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogActionSetreminderBinding implements ViewBinding {
  /**
   * Holds the layout's own root, cast to LinearLayout in bind; getRoot returns it so a dialog or
   * container can display it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout clHeaderContainer;

  @NonNull
  public final LinearLayout time15mins;

  @NonNull
  public final LinearLayout time1hour;

  @NonNull
  public final LinearLayout timeCustom;

  @NonNull
  public final LinearLayout timeDefault;

  /**
   * Looked up on its own rather than reached through timeDefault, so callers can change the
   * default option's label directly while the row stays a separate view.
   */
  @NonNull
  public final FontTextView timeDefaultText;

  @NonNull
  public final LinearLayout timeTomorrow;

  @NonNull
  public final FontTextView tvHeaderText;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private DialogActionSetreminderBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout clHeaderContainer, @NonNull LinearLayout time15mins,
      @NonNull LinearLayout time1hour, @NonNull LinearLayout timeCustom,
      @NonNull LinearLayout timeDefault, @NonNull FontTextView timeDefaultText,
      @NonNull LinearLayout timeTomorrow, @NonNull FontTextView tvHeaderText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clHeaderContainer = clHeaderContainer;
    this.time15mins = time15mins;
    this.time1hour = time1hour;
    this.timeCustom = timeCustom;
    this.timeDefault = timeDefault;
    this.timeDefaultText = timeDefaultText;
    this.timeTomorrow = timeTomorrow;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionSetreminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout params from,
    // and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionSetreminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot is
    // always false and attaching is done by hand below, so the view is added at most once. If
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_action_setreminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // may already sit inside the parent.
    return bind(root);
  }

  @NonNull
  public static DialogActionSetreminderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_header_container;
      ConstraintLayout clHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderContainer == null) {
        break missingId;
      }

      id = R.id.time_15mins;
      LinearLayout time15mins = ViewBindings.findChildViewById(rootView, id);
      if (time15mins == null) {
        break missingId;
      }

      id = R.id.time_1hour;
      LinearLayout time1hour = ViewBindings.findChildViewById(rootView, id);
      if (time1hour == null) {
        break missingId;
      }

      id = R.id.time_custom;
      LinearLayout timeCustom = ViewBindings.findChildViewById(rootView, id);
      if (timeCustom == null) {
        break missingId;
      }

      id = R.id.time_default;
      LinearLayout timeDefault = ViewBindings.findChildViewById(rootView, id);
      if (timeDefault == null) {
        break missingId;
      }

      id = R.id.time_default_text;
      FontTextView timeDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (timeDefaultText == null) {
        break missingId;
      }

      id = R.id.time_tomorrow;
      LinearLayout timeTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (timeTomorrow == null) {
        break missingId;
      }

      id = R.id.tv_header_text;
      FontTextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException even after all nine children were found.
      return new DialogActionSetreminderBinding((LinearLayout) rootView, btnBack, clHeaderContainer,
          time15mins, time1hour, timeCustom, timeDefault, timeDefaultText, timeTomorrow,
          tvHeaderText);
    }
    // This point is reached only through a break, when id holds the first id that was not found.
    // For example, if btn_back is absent, getResourceName yields that id's full package:type/entry
    // name, and the NullPointerException message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
