/*
 * Binds one scheduling option row: a ConstraintLayout root with an icon and a text view. inflate
 * creates the tree and passes the root to bind, which finds both children by ID in a fixed order
 * and stores them with the root in final fields. The first child that is absent stops binding with
 * an exception naming its ID, so a returned holder always has both views.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class LayoutSchedulingOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed AppCompatImageView, so the view at this ID must be that class or a
   * subclass. A plain ImageView there would fail the typed assignment in bind.
   */
  @NonNull
  public final AppCompatImageView schedulingOptionIcon;

  @NonNull
  public final FontTextView schedulingOptionText;

  private LayoutSchedulingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView schedulingOptionIcon,
      @NonNull FontTextView schedulingOptionText) {
    this.rootView = rootView;
    this.schedulingOptionIcon = schedulingOptionIcon;
    this.schedulingOptionText = schedulingOptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSchedulingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSchedulingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only shapes layout parameters. attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_scheduling_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSchedulingOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is then reported.
    int id;
    missingId: {
      // The icon is looked up before the text, so when both are absent the error names the icon's
      // ID.
      id = R.id.scheduling_option_icon;
      AppCompatImageView schedulingOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionIcon == null) {
        break missingId;
      }

      // id is reassigned here, so a failure past this point reports the text view's ID, not the
      // icon's.
      id = R.id.scheduling_option_text;
      FontTextView schedulingOptionText = ViewBindings.findChildViewById(rootView, id);
      if (schedulingOptionText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new LayoutSchedulingOptionBinding((ConstraintLayout) rootView, schedulingOptionIcon,
          schedulingOptionText);
    }
    // Reached only by a break; getResourceName turns the failed numeric ID into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
