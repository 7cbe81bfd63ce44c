/*
 * Provides typed access to the chat_image_preview layout's views: download and share containers in
 * a bottom bar, a FragmentContainerView, a GIF image view, a progress bar, a subsampling zoomable
 * image view, and an included toolbar. bind resolves these eight children in declaration order and
 * stops with a NullPointerException at the first missing ID. The toolbar is exposed as a nested
 * ChatToolbarBinding built during bind, not as a raw view. Both inflate overloads inflate the
 * layout and then hand the result to bind, so every binding returned has all fields non-null.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zoho.cliq.chatclient.ui.R;

public final class ChatImagePreviewBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomDownload;

  @NonNull
  public final RelativeLayout bottomShare;

  @NonNull
  public final LinearLayout bottomview;

  /**
   * Resolved only as a view here; nothing in this binding places a fragment into it.
   */
  @NonNull
  public final FragmentContainerView containerVideoPreview;

  @NonNull
  public final ImageView gifImageview;

  /**
   * A binding built from the view with ID preview_description_tool_bar, not that view itself.
   */
  @NonNull
  public final ChatToolbarBinding previewDescriptionToolBar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the SubsamplingScaleImageView library class, so the layout must declare that class
   * under this ID for the assignment to succeed.
   */
  @NonNull
  public final SubsamplingScaleImageView touchImageview;

  private ChatImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomDownload, @NonNull RelativeLayout bottomShare,
      @NonNull LinearLayout bottomview, @NonNull FragmentContainerView containerVideoPreview,
      @NonNull ImageView gifImageview, @NonNull ChatToolbarBinding previewDescriptionToolBar,
      @NonNull ProgressBar progressBar, @NonNull SubsamplingScaleImageView touchImageview) {
    this.rootView = rootView;
    this.bottomDownload = bottomDownload;
    this.bottomShare = bottomShare;
    this.bottomview = bottomview;
    this.containerVideoPreview = containerVideoPreview;
    this.gifImageview = gifImageview;
    this.previewDescriptionToolBar = previewDescriptionToolBar;
    this.progressBar = progressBar;
    this.touchImageview = touchImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is detached and has no container-generated layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the parent, when given, only supplies layout
    // parameters. With attachToParent true, parent must be non-null, or addView below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.chat_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImagePreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id first, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.bottom_download;
      RelativeLayout bottomDownload = ViewBindings.findChildViewById(rootView, id);
      if (bottomDownload == null) {
        break missingId;
      }

      id = R.id.bottom_share;
      RelativeLayout bottomShare = ViewBindings.findChildViewById(rootView, id);
      if (bottomShare == null) {
        break missingId;
      }

      id = R.id.bottomview;
      LinearLayout bottomview = ViewBindings.findChildViewById(rootView, id);
      if (bottomview == null) {
        break missingId;
      }

      id = R.id.container_video_preview;
      FragmentContainerView containerVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoPreview == null) {
        break missingId;
      }

      id = R.id.gif_imageview;
      ImageView gifImageview = ViewBindings.findChildViewById(rootView, id);
      if (gifImageview == null) {
        break missingId;
      }

      id = R.id.preview_description_tool_bar;
      // Kept as a plain View because only the binding built from it is stored.
      View previewDescriptionToolBar = ViewBindings.findChildViewById(rootView, id);
      if (previewDescriptionToolBar == null) {
        break missingId;
      }
      // Runs before progressBar and touch_imageview are checked. An exception thrown here leaves
      // bind before those two IDs are examined, and it does not go through the missing-ID message.
      ChatToolbarBinding binding_previewDescriptionToolBar = ChatToolbarBinding.bind(previewDescriptionToolBar);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.touch_imageview;
      SubsamplingScaleImageView touchImageview = ViewBindings.findChildViewById(rootView, id);
      if (touchImageview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even though every
      // child lookup has already succeeded.
      return new ChatImagePreviewBinding((RelativeLayout) rootView, bottomDownload, bottomShare,
          bottomview, containerVideoPreview, gifImageview, binding_previewDescriptionToolBar,
          progressBar, touchImageview);
    }
    // Only reached via break. For example, a missing progressBar means the toolbar was found and
    // bound, and the message names progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
