/*
 * Wraps the image preview layout's views in one object. inflate builds the view tree and hands its
 * root to bind. bind finds the image pager and the tool bar beneath that root, wraps the tool bar
 * in a CliqToolBarBinding, and stores everything in final fields. The root must be a FrameLayout,
 * and both views must exist or binding fails.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.ImagePager;

public final class CliqActImagePreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same FrameLayout object as the public rootView field,
   * because both come from the one view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImagePager previewPager;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CliqToolBarBinding toolBar;

  private CliqActImagePreviewBinding(@NonNull FrameLayout rootView_,
      @NonNull ImagePager previewPager, @NonNull FrameLayout rootView,
      @NonNull CliqToolBarBinding toolBar) {
    this.rootView_ = rootView_;
    this.previewPager = previewPager;
    this.rootView = rootView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CliqActImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqActImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters. Attaching
    // is done below, and if attachToParent is true then parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.cliq_act_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqActImagePreviewBinding bind(@NonNull View rootView) {
    // A missing view records its id and breaks out to the error below.
    int id;
    missingId: {
      ImagePager previewPager = ViewBindings.findChildViewById(rootView, R.id.preview_pager);
      if (previewPager == null) {
        id = R.id.preview_pager;
        break missingId;
      }

      // The cast comes after the pager lookup, so a missing pager is reported before a root of the
      // wrong type raises ClassCastException.
      FrameLayout rootView1 = (FrameLayout) rootView;

      View toolBar = ViewBindings.findChildViewById(rootView, R.id.tool_bar);
      if (toolBar == null) {
        id = R.id.tool_bar;
        break missingId;
      }
      CliqToolBarBinding binding_toolBar = CliqToolBarBinding.bind(toolBar);

      return new CliqActImagePreviewBinding((FrameLayout) rootView, previewPager, rootView1,
          binding_toolBar);
    }
    // This line is reached only through a break, so id is always set. getResourceName turns it
    // into a "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
