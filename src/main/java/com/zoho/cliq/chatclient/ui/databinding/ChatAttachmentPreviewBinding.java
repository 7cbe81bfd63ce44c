/*
 * Gives typed access to the attachment preview screen's views: a ViewPager2 pager, a row of
 * download, forward, share and star containers plus the star icon, a bottom LinearLayout, and an
 * included toolbar. Instances come only from bind, called directly or through either inflate
 * overload. bind checks the eight children in declaration order and throws on the first missing
 * one, so every field of a returned instance is non-null. The toolbar field holds a nested
 * ChatToolbarBinding rather than a raw view, so callers reach the toolbar's children through that
 * binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zoho.cliq.chatclient.ui.R;

public final class ChatAttachmentPreviewBinding implements ViewBinding {
  /**
   * The same object as the view handed to bind, cast to RelativeLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 attachPreviewPager;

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
   * A binding built from the view with ID preview_description_tool_bar, not that view itself.
   */
  @NonNull
  public final ChatToolbarBinding previewDescriptionToolBar;

  private ChatAttachmentPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 attachPreviewPager, @NonNull RelativeLayout bottomDownloadlayout,
      @NonNull RelativeLayout bottomForwardlayout, @NonNull RelativeLayout bottomSharelayout,
      @NonNull ImageView bottomStar, @NonNull RelativeLayout bottomStarlayout,
      @NonNull LinearLayout previewBottomview, @NonNull ChatToolbarBinding previewDescriptionToolBar) {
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
  public static ChatAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container-generated layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the branch below, while the parent is still passed for layout
    // parameters. With attachToParent true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.chat_attachment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAttachmentPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id before searching, so a break leaves id holding the first view
    // not found.
    missingId: {
      id = R.id.attach_preview_pager;
      ViewPager2 attachPreviewPager = ViewBindings.findChildViewById(rootView, id);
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
      // Typed only as View because it is never stored directly; the field receives the binding
      // built from it instead.
      View previewDescriptionToolBar = ViewBindings.findChildViewById(rootView, id);
      if (previewDescriptionToolBar == null) {
        break missingId;
      }
      // Any exception thrown inside this call propagates out of bind unchanged. The missing-ID
      // message below covers only the IDs checked in this method.
      ChatToolbarBinding binding_previewDescriptionToolBar = ChatToolbarBinding.bind(previewDescriptionToolBar);

      return new ChatAttachmentPreviewBinding((RelativeLayout) rootView, attachPreviewPager,
          bottomDownloadlayout, bottomForwardlayout, bottomSharelayout, bottomStar,
          bottomStarlayout, previewBottomview, binding_previewDescriptionToolBar);
    }
    // Only reached via break. For example, if bottom_star is absent, the pager and the three
    // layouts before it were found, and the message names bottom_star.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
