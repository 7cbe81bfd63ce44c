/*
 * Binds the gc_locationselect_bottomsheet layout, whose ConstraintLayout root holds two
 * ComposeView children found by the ids cv_bottom_bar and cv_content. inflate builds the tree and
 * passes the root to bind, which finds both children and throws if either is absent, so both
 * fields are non-null once construction succeeds.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class GcLocationselectBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView cvBottomBar;

  @NonNull
  public final ComposeView cvContent;

  private GcLocationselectBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView cvBottomBar, @NonNull ComposeView cvContent) {
    this.rootView = rootView;
    this.cvBottomBar = cvBottomBar;
    this.cvContent = cvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcLocationselectBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcLocationselectBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The view is added to it in the next step
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.gc_locationselect_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcLocationselectBottomsheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so the error after the block names whichever child was
    // not found. cv_bottom_bar is checked first, so if both are absent only cv_bottom_bar is
    // reported.
    missingId: {
      id = R.id.cv_bottom_bar;
      ComposeView cvBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (cvBottomBar == null) {
        break missingId;
      }

      id = R.id.cv_content;
      ComposeView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      return new GcLocationselectBottomsheetBinding((ConstraintLayout) rootView, cvBottomBar,
          cvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
