/*
 * Binds the cliq_chat_attachment_preview screen: an ImagePager, a LinearLayout bottom view,
 * download, forward, share and star RelativeLayouts, a star ImageView, and a toolbar held as a
 * nested CliqChatToolbarBinding. inflate creates the RelativeLayout tree and passes it to bind.
 * bind checks the eight ids in order and hands the toolbar's view to CliqChatToolbarBinding.bind
 * before building this binding. Callers reach the toolbar's own views through
 * previewDescriptionToolBar rather than through fields declared here.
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
import com.zoho.cliq.chatclient.ui.views.ImagePager;

public final class CliqChatAttachmentPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImagePager attachPreviewPager;

  @NonNull
  public final RelativeLayout bottomDownloadlayout;

  @NonNull
  public final RelativeLayout bottomForwardlayout;

  @NonNull
  public final RelativeLayout bottomSharelayout;

  @NonNull
  public final ImageView bottomStar;

  @NonNull
  public final RelativeLayout bottomStarlayout;

  @NonNull
  public final LinearLayout previewBottomview;

  /**
   * Holds the nested binding built from the view found under preview_description_tool_bar, not
   * that view itself.
   */
  @NonNull
  public final CliqChatToolbarBinding previewDescriptionToolBar;

  private CliqChatAttachmentPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImagePager attachPreviewPager, @NonNull RelativeLayout bottomDownloadlayout,
      @NonNull RelativeLayout bottomForwardlayout, @NonNull RelativeLayout bottomSharelayout,
      @NonNull ImageView bottomStar, @NonNull RelativeLayout bottomStarlayout,
      @NonNull LinearLayout previewBottomview,
      @NonNull CliqChatToolbarBinding previewDescriptionToolBar) {
    this.rootView = rootView;
    this.attachPreviewPager = attachPreviewPager;
    this.bottomDownloadlayout = bottomDownloadlayout;
    this.bottomForwardlayout = bottomForwardlayout;
    this.bottomSharelayout = bottomSharelayout;
    this.bottomStar = bottomStar;
    this.bottomStarlayout = bottomStarlayout;
    this.previewBottomview = previewBottomview;
    this.previewDescriptionToolBar = previewDescriptionToolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqChatAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqChatAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this screen's root rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.cliq_chat_attachment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqChatAttachmentPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the pager, download and forward lookups succeed but bottom_sharelayout is
    // absent, id equals R.id.bottom_sharelayout at the break and the remaining lookups and the
    // nested toolbar bind are skipped.
    missingId: {
      id = R.id.attach_preview_pager;
      ImagePager attachPreviewPager = ViewBindings.findChildViewById(rootView, id);
      if (attachPreviewPager == null) {
        break missingId;
      }

      id = R.id.bottom_downloadlayout;
      RelativeLayout bottomDownloadlayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomDownloadlayout == null) {
        break missingId;
      }

      id = R.id.bottom_forwardlayout;
      RelativeLayout bottomForwardlayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomForwardlayout == null) {
        break missingId;
      }

      id = R.id.bottom_sharelayout;
      RelativeLayout bottomSharelayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSharelayout == null) {
        break missingId;
      }

      id = R.id.bottom_star;
      ImageView bottomStar = ViewBindings.findChildViewById(rootView, id);
      if (bottomStar == null) {
        break missingId;
      }

      id = R.id.bottom_starlayout;
      RelativeLayout bottomStarlayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomStarlayout == null) {
        break missingId;
      }

      id = R.id.preview_bottomview;
      LinearLayout previewBottomview = ViewBindings.findChildViewById(rootView, id);
      if (previewBottomview == null) {
        break missingId;
      }

      id = R.id.preview_description_tool_bar;
      // Looked up as a plain View because only its presence is checked here; the toolbar's own
      // child lookups are left to CliqChatToolbarBinding.
      View previewDescriptionToolBar = ViewBindings.findChildViewById(rootView, id);
      if (previewDescriptionToolBar == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind never receives null. Anything it throws
      // propagates directly and does not go through the missing-id message below.
      CliqChatToolbarBinding binding_previewDescriptionToolBar = CliqChatToolbarBinding.bind(previewDescriptionToolBar);

      return new CliqChatAttachmentPreviewBinding((RelativeLayout) rootView, attachPreviewPager,
          bottomDownloadlayout, bottomForwardlayout, bottomSharelayout, bottomStar,
          bottomStarlayout, previewBottomview, binding_previewDescriptionToolBar);
    }
    // id still holds the last lookup attempted, so the message names the first absent view in the
    // order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
