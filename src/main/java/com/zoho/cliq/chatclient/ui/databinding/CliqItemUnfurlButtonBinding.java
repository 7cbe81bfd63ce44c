/*
 * Wraps the cliq_item_unfurl_button layout, a FrameLayout holding a separator, a font text view, a
 * ProgressBar and an ImageView. The inflate overloads create the tree and pass the root to bind.
 * bind finds the four children below the root and throws on the first one it cannot find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemUnfurlButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so any view class under button_line_separator passes the lookup
   * without a type check.
   */
  @NonNull
  public final View buttonLineSeparator;

  @NonNull
  public final FontTextView custommsgButton1Text;

  @NonNull
  public final ProgressBar custommsgButtonProgress;

  @NonNull
  public final ImageView custommsgButtonTick;

  private CliqItemUnfurlButtonBinding(@NonNull FrameLayout rootView,
      @NonNull View buttonLineSeparator, @NonNull FontTextView custommsgButton1Text,
      @NonNull ProgressBar custommsgButtonProgress, @NonNull ImageView custommsgButtonTick) {
    this.rootView = rootView;
    this.buttonLineSeparator = buttonLineSeparator;
    this.custommsgButton1Text = custommsgButton1Text;
    this.custommsgButtonProgress = custommsgButtonProgress;
    this.custommsgButtonTick = custommsgButtonTick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemUnfurlButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout_ attributes yield no LayoutParams and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemUnfurlButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root and not the parent.
    // The parent only supplies LayoutParams, and attachToParent set to true needs it non-null for
    // addView.
    View root = inflater.inflate(R.layout.cliq_item_unfurl_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemUnfurlButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.button_line_separator;
      View buttonLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonLineSeparator == null) {
        break missingId;
      }

      id = R.id.custommsg_button1_text;
      // The result is cast to FontTextView at this assignment, so a view of another class under
      // custommsg_button1_text throws ClassCastException instead of reaching the null check.
      FontTextView custommsgButton1Text = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButton1Text == null) {
        break missingId;
      }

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

      // The cast requires rootView to be a FrameLayout; any other root type throws
      // ClassCastException after all four lookups have succeeded.
      return new CliqItemUnfurlButtonBinding((FrameLayout) rootView, buttonLineSeparator,
          custommsgButton1Text, custommsgButtonProgress, custommsgButtonTick);
    }
    // Example: if button_line_separator and custommsg_button1_text are found but
    // custommsg_button_progress is not, id holds R.id.custommsg_button_progress, and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
