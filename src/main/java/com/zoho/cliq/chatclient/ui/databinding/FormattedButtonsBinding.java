/*
 * Binds the formatted_buttons layout, a RelativeLayout holding a text, a progress bar and a tick
 * image, to typed fields. inflate creates the tree and then calls bind, which looks up the three
 * child views in turn and takes the button container from the root itself. All four fields are
 * filled only when every lookup succeeds; otherwise an exception names the first view that could
 * not be found.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class FormattedButtonsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontTextView custommsgButton1Text;

  /**
   * Same object as the private rootView; bind casts the root for both, so this view cannot be
   * missing, but a root of another type fails the cast.
   */
  @NonNull
  public final RelativeLayout custommsgButton1View;

  @NonNull
  public final ProgressBar custommsgButtonProgress;

  @NonNull
  public final ImageView custommsgButtonTick;

  private FormattedButtonsBinding(@NonNull RelativeLayout rootView,
      @NonNull FontTextView custommsgButton1Text,
      @NonNull RelativeLayout custommsgButton1View,
      @NonNull ProgressBar custommsgButtonProgress, @NonNull ImageView custommsgButtonTick) {
    this.rootView = rootView;
    this.custommsgButton1Text = custommsgButton1Text;
    this.custommsgButton1View = custommsgButton1View;
    this.custommsgButtonProgress = custommsgButtonProgress;
    this.custommsgButtonTick = custommsgButtonTick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormattedButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent for layout params but attaches by hand; attachToParent true with a
   * null parent throws at addView.
   */
  @NonNull
  public static FormattedButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.formatted_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormattedButtonsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A break jumps past the return to the error path. Example: if the text and the progress bar
    // are found but the tick is absent, id is left at R.id.custommsg_button_tick, and that name
    // appears in the message.
    missingId: {
      id = R.id.custommsg_button1_text;
      FontTextView custommsgButton1Text = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButton1Text == null) {
        break missingId;
      }

      // The cast runs between lookups, so a wrong root type fails here before the progress and
      // tick lookups run.
      RelativeLayout custommsgButton1View = (RelativeLayout) rootView;

      id = R.id.custommsg_button_progress;
      ProgressBar custommsgButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButtonProgress == null) {
        break missingId;
      }

      id = R.id.custommsg_button_tick;
      ImageView custommsgButtonTick = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButtonTick == null) {
        break missingId;
      }

      return new FormattedButtonsBinding((RelativeLayout) rootView, custommsgButton1Text,
          custommsgButton1View, custommsgButtonProgress, custommsgButtonTick);
    }
    // getResourceName converts the id into its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
