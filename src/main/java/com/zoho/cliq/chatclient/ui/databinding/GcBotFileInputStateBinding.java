/*
 * Binds the file attachment state layout: a RelativeLayout root holding file name, extension and
 * description texts, an icon area, a circular progress view, and download and remove controls.
 * bind looks up ten children by ID in a fixed order and fills one more field, fileparent, with the
 * root itself, so eleven public fields plus rootView are set. The first child that can't be found
 * ends the lookup and raises a NullPointerException naming its ID.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class GcBotFileInputStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView attActionIcon;

  /**
   * The download button and its RelativeLayout parent are both exposed, so the parent can be shown
   * or hidden as a unit while the button inside keeps its own state.
   */
  @NonNull
  public final FrameLayout attDownloadButton;

  @NonNull
  public final RelativeLayout attDownloadParent;

  @NonNull
  public final RelativeLayout attRemoveButton;

  @NonNull
  public final ImageView fileCenterSelectIcon;

  @NonNull
  public final RelativeLayout fileImageParent;

  @NonNull
  public final CircularProgressView fileProgressbar;

  /**
   * Aliases rootView, so changes made through either reference affect the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout fileparent;

  @NonNull
  public final FontTextView tvFileDescription;

  @NonNull
  public final FontTextView tvFileExtension;

  @NonNull
  public final FontTextView tvFileName;

  private GcBotFileInputStateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView attActionIcon, @NonNull FrameLayout attDownloadButton,
      @NonNull RelativeLayout attDownloadParent, @NonNull RelativeLayout attRemoveButton,
      @NonNull ImageView fileCenterSelectIcon, @NonNull RelativeLayout fileImageParent,
      @NonNull CircularProgressView fileProgressbar, @NonNull RelativeLayout fileparent,
      @NonNull FontTextView tvFileDescription, @NonNull FontTextView tvFileExtension,
      @NonNull FontTextView tvFileName) {
    this.rootView = rootView;
    this.attActionIcon = attActionIcon;
    this.attDownloadButton = attDownloadButton;
    this.attDownloadParent = attDownloadParent;
    this.attRemoveButton = attRemoveButton;
    this.fileCenterSelectIcon = fileCenterSelectIcon;
    this.fileImageParent = fileImageParent;
    this.fileProgressbar = fileProgressbar;
    this.fileparent = fileparent;
    this.tvFileDescription = tvFileDescription;
    this.tvFileExtension = tvFileExtension;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcBotFileInputStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcBotFileInputStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, parent must be non-null for
    // addView, and bind receives the inflated RelativeLayout, not parent.
    View root = inflater.inflate(R.layout.gc_bot_file_input_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcBotFileInputStateBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID the error reports. If both att_download_button and
    // tv_file_name are absent, the message names att_download_button because it is checked first.
    missingId: {
      id = R.id.att_action_icon;
      ImageView attActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (attActionIcon == null) {
        break missingId;
      }

      id = R.id.att_download_button;
      FrameLayout attDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (attDownloadButton == null) {
        break missingId;
      }

      id = R.id.att_download_parent;
      RelativeLayout attDownloadParent = ViewBindings.findChildViewById(rootView, id);
      if (attDownloadParent == null) {
        break missingId;
      }

      id = R.id.att_remove_button;
      RelativeLayout attRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (attRemoveButton == null) {
        break missingId;
      }

      id = R.id.file_center_select_icon;
      ImageView fileCenterSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileCenterSelectIcon == null) {
        break missingId;
      }

      id = R.id.file_image_parent;
      RelativeLayout fileImageParent = ViewBindings.findChildViewById(rootView, id);
      if (fileImageParent == null) {
        break missingId;
      }

      id = R.id.file_progressbar;
      CircularProgressView fileProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (fileProgressbar == null) {
        break missingId;
      }

      // Taken by a cast rather than a lookup, because ViewBindings.findChildViewById searches only
      // the root's descendants. This cast runs after seven successful lookups, so a root that is
      // not a RelativeLayout throws ClassCastException only if those seven children exist.
      RelativeLayout fileparent = (RelativeLayout) rootView;

      id = R.id.tv_file_description;
      FontTextView tvFileDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDescription == null) {
        break missingId;
      }

      id = R.id.tv_file_extension;
      FontTextView tvFileExtension = ViewBindings.findChildViewById(rootView, id);
      if (tvFileExtension == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      FontTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // All ten lookups have succeeded here; rootView is passed both as the root and, through
      // fileparent, as a child field.
      return new GcBotFileInputStateBinding((RelativeLayout) rootView, attActionIcon,
          attDownloadButton, attDownloadParent, attRemoveButton, fileCenterSelectIcon,
          fileImageParent, fileProgressbar, fileparent, tvFileDescription, tvFileExtension,
          tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
