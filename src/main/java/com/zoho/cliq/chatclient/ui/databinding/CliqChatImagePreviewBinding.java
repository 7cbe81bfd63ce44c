/*
 * Binds the views of cliq_chat_image_preview, including a toolbar that is bound through
 * CliqChatToolbarBinding and exposed as a nested binding rather than as a plain view. inflate
 * creates the layout and passes the root to bind. bind finds each child by id in a fixed order and
 * throws a NullPointerException naming the first one that is absent. The root RelativeLayout is
 * kept only for getRoot and has no public field of its own.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TouchImageView;

public final class CliqChatImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomDownload;

  @NonNull
  public final RelativeLayout bottomShare;

  @NonNull
  public final LinearLayout bottomview;

  @NonNull
  public final ImageView gifImageview;

  /**
   * Holds a nested binding, so toolbar views are reached through this field, for example
   * previewDescriptionToolBar.titleview. Its getRoot is the toolbar view found in this layout.
   */
  @NonNull
  public final CliqChatToolbarBinding previewDescriptionToolBar;

  @NonNull
  public final TouchImageView touchImageview;

  /**
   * Private, so instances are built only by bind after every lookup has succeeded.
   */
  private CliqChatImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomDownload, @NonNull RelativeLayout bottomShare,
      @NonNull LinearLayout bottomview, @NonNull ImageView gifImageview,
      @NonNull CliqChatToolbarBinding previewDescriptionToolBar,
      @NonNull TouchImageView touchImageview) {
    this.rootView = rootView;
    this.bottomDownload = bottomDownload;
    this.bottomShare = bottomShare;
    this.bottomview = bottomview;
    this.gifImageview = gifImageview;
    this.previewDescriptionToolBar = previewDescriptionToolBar;
    this.touchImageview = touchImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is this layout's root; attaching is
    // done below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_chat_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqChatImagePreviewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Here the first lookup is already a child; the root is only cast at the end, when the
      // binding is built.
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

      id = R.id.gif_imageview;
      ImageView gifImageview = ViewBindings.findChildViewById(rootView, id);
      if (gifImageview == null) {
        break missingId;
      }

      id = R.id.preview_description_tool_bar;
      // Looked up as a plain View, because CliqChatToolbarBinding.bind below does its own cast to
      // Toolbar.
      View previewDescriptionToolBar = ViewBindings.findChildViewById(rootView, id);
      if (previewDescriptionToolBar == null) {
        break missingId;
      }
      // Binding the toolbar before touch_imageview is checked means that a missing view inside the
      // toolbar throws from the nested bind, with that view's id, even if touch_imageview is also
      // absent.
      CliqChatToolbarBinding binding_previewDescriptionToolBar = CliqChatToolbarBinding.bind(previewDescriptionToolBar);

      id = R.id.touch_imageview;
      TouchImageView touchImageview = ViewBindings.findChildViewById(rootView, id);
      if (touchImageview == null) {
        break missingId;
      }

      return new CliqChatImagePreviewBinding((RelativeLayout) rootView, bottomDownload, bottomShare,
          bottomview, gifImageview, binding_previewDescriptionToolBar, touchImageview);
    }
    // id here is never the id of a view inside the toolbar, because those failures throw inside
    // CliqChatToolbarBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
