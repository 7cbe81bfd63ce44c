/*
 * Wraps the act_image_preview layout in typed fields. inflate creates the layout unattached and
 * passes it to bind. bind looks up each required child by id and throws, naming the id, if one is
 * absent. The tool bar child gets its own ToolBarBinding.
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

public final class ActImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImagePager previewPager;

  /**
   * This is the same FrameLayout object as rootView_, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ToolBarBinding toolBar;

  private ActImagePreviewBinding(@NonNull FrameLayout rootView_,
      @NonNull ImagePager previewPager, @NonNull FrameLayout rootView,
      @NonNull ToolBarBinding toolBar) {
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
  public static ActImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind always receives the layout root. If attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.act_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break from this block reports exactly the view
    // that was missing.
    missingId: {
      id = R.id.preview_pager;
      ImagePager previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout, and it runs only
      // after the pager has been found.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolBar = ToolBarBinding.bind(toolBar);

      return new ActImagePreviewBinding((FrameLayout) rootView, previewPager, rootView_,
          binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
