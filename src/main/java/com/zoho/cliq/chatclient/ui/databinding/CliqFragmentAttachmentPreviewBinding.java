/*
 * Binds a RelativeLayout root with ten required children of several view types: layouts, image
 * views and text views. The inflate overloads load the layout and pass the root to bind. Bind
 * resolves each child by id in declaration order and, only if all ten are present, builds the
 * binding through the private constructor. No included layouts are nested, so every field is a
 * plain view reference.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.TouchImageView;

public final class CliqFragmentAttachmentPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout editImageParent;

  @NonNull
  public final ImageView gifImageview;

  @NonNull
  public final FontTextView previewComment;

  @NonNull
  public final RelativeLayout previewFile;

  @NonNull
  public final TextView previewFileExt;

  @NonNull
  public final ImageView previewFileIcon;

  @NonNull
  public final FontTextView previewFileName;

  @NonNull
  public final FontTextView previewFileSize;

  @NonNull
  public final TouchImageView previewImage;

  @NonNull
  public final LinearLayout previewlayout;

  /**
   * Takes the root plus ten children, eleven arguments in total, matched by position to the order
   * used in bind's return statement.
   */
  private CliqFragmentAttachmentPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editImageParent, @NonNull ImageView gifImageview,
      @NonNull FontTextView previewComment, @NonNull RelativeLayout previewFile,
      @NonNull TextView previewFileExt, @NonNull ImageView previewFileIcon,
      @NonNull FontTextView previewFileName, @NonNull FontTextView previewFileSize,
      @NonNull TouchImageView previewImage, @NonNull LinearLayout previewlayout) {
    this.rootView = rootView;
    this.editImageParent = editImageParent;
    this.gifImageview = gifImageview;
    this.previewComment = previewComment;
    this.previewFile = previewFile;
    this.previewFileExt = previewFileExt;
    this.previewFileIcon = previewFileIcon;
    this.previewFileName = previewFileName;
    this.previewFileSize = previewFileSize;
    this.previewImage = previewImage;
    this.previewlayout = previewlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqFragmentAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFragmentAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call because LayoutInflater would return the parent instead
    // of the new root when attaching. The root is added below when requested, and a null parent
    // with attach true throws NullPointerException.
    View root = inflater.inflate(R.layout.cliq_fragment_attachment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFragmentAttachmentPreviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.edit_image_parent;
      // findChildViewById is generic, so assigning its result to RelativeLayout casts it. A view
      // with this id but of another class throws ClassCastException instead of the missing-view
      // error.
      RelativeLayout editImageParent = ViewBindings.findChildViewById(rootView, id);
      if (editImageParent == null) {
        break missingId;
      }

      id = R.id.gif_imageview;
      ImageView gifImageview = ViewBindings.findChildViewById(rootView, id);
      if (gifImageview == null) {
        break missingId;
      }

      id = R.id.preview_comment;
      FontTextView previewComment = ViewBindings.findChildViewById(rootView, id);
      if (previewComment == null) {
        break missingId;
      }

      id = R.id.preview_file;
      RelativeLayout previewFile = ViewBindings.findChildViewById(rootView, id);
      if (previewFile == null) {
        break missingId;
      }

      id = R.id.preview_file_ext;
      TextView previewFileExt = ViewBindings.findChildViewById(rootView, id);
      if (previewFileExt == null) {
        break missingId;
      }

      id = R.id.preview_file_icon;
      ImageView previewFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewFileIcon == null) {
        break missingId;
      }

      id = R.id.preview_file_name;
      FontTextView previewFileName = ViewBindings.findChildViewById(rootView, id);
      if (previewFileName == null) {
        break missingId;
      }

      id = R.id.preview_file_size;
      FontTextView previewFileSize = ViewBindings.findChildViewById(rootView, id);
      if (previewFileSize == null) {
        break missingId;
      }

      id = R.id.preview_image;
      // A view with this id must be of the custom image view type, not a plain ImageView, or the
      // assignment cast fails.
      TouchImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.previewlayout;
      LinearLayout previewlayout = ViewBindings.findChildViewById(rootView, id);
      if (previewlayout == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast requires the layout's top
      // element to be a RelativeLayout.
      return new CliqFragmentAttachmentPreviewBinding((RelativeLayout) rootView, editImageParent,
          gifImageview, previewComment, previewFile, previewFileExt, previewFileIcon,
          previewFileName, previewFileSize, previewImage, previewlayout);
    }
    // Example: if the comment view and the file name view are both missing, the break at the
    // comment check leaves id set to R.id.preview_comment, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
