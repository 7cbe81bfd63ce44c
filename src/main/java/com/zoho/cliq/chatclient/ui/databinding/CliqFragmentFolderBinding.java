/*
 * Gives typed access to the views of the cliq_fragment_folder layout, whose top view is a
 * LinearLayout. Both inflate methods end in bind, which searches beneath the root for twelve ids
 * in declaration order. bind stops at the first one that cannot be found. It then reports that id
 * by resource name in a NullPointerException, so a binding is returned only when all twelve are
 * present. The permission_button, permission_icon, permission_text and permission_view ids are
 * also looked up by the contact binding, so each of the two layouts must contain its own views
 * with those ids.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Holds the LinearLayout root and its twelve required descendants as final references; only bind
 * can create an instance.
 */
public final class CliqFragmentFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listRecentFiles;

  @NonNull
  public final Button permissionButton;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final FontTextView permissionText;

  @NonNull
  public final RelativeLayout permissionView;

  @NonNull
  public final LinearLayout restrictView;

  @NonNull
  public final ImageView restrictViewImg;

  @NonNull
  public final FontTextView restrictViewText;

  /**
   * Found by the root_folder_view id beneath the top view, so it is a distinct LinearLayout from
   * rootView even though both share the type.
   */
  @NonNull
  public final LinearLayout rootFolderView;

  @NonNull
  public final FontTextView txtRecentFilesTitle;

  @NonNull
  public final LinearLayout viewGallery;

  @NonNull
  public final LinearLayout viewInternalStorage;

  /**
   * The five LinearLayout parameters must follow the order used at the end of bind, since swapping
   * two of them would still compile.
   */
  private CliqFragmentFolderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listRecentFiles, @NonNull Button permissionButton,
      @NonNull ImageView permissionIcon, @NonNull FontTextView permissionText,
      @NonNull RelativeLayout permissionView, @NonNull LinearLayout restrictView,
      @NonNull ImageView restrictViewImg, @NonNull FontTextView restrictViewText,
      @NonNull LinearLayout rootFolderView, @NonNull FontTextView txtRecentFilesTitle,
      @NonNull LinearLayout viewGallery, @NonNull LinearLayout viewInternalStorage) {
    this.rootView = rootView;
    this.listRecentFiles = listRecentFiles;
    this.permissionButton = permissionButton;
    this.permissionIcon = permissionIcon;
    this.permissionText = permissionText;
    this.permissionView = permissionView;
    this.restrictView = restrictView;
    this.restrictViewImg = restrictViewImg;
    this.restrictViewText = restrictViewText;
    this.rootFolderView = rootFolderView;
    this.txtRecentFilesTitle = txtRecentFilesTitle;
    this.viewGallery = viewGallery;
    this.viewInternalStorage = viewInternalStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqFragmentFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFragmentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; attaching is done by the addView below,
    // which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_fragment_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFragmentFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any step skips construction and falls through to the error path, with id
    // holding the id of the lookup that returned null.
    missingId: {
      id = R.id.list_recent_files;
      RecyclerView listRecentFiles = ViewBindings.findChildViewById(rootView, id);
      if (listRecentFiles == null) {
        break missingId;
      }

      id = R.id.permission_button;
      Button permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.permission_icon;
      ImageView permissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = R.id.permission_text;
      FontTextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      id = R.id.permission_view;
      RelativeLayout permissionView = ViewBindings.findChildViewById(rootView, id);
      if (permissionView == null) {
        break missingId;
      }

      // The restrict_view group and the permission_view group are both required, so the layout
      // must contain both even if only one is shown at a time.
      id = R.id.restrict_view;
      LinearLayout restrictView = ViewBindings.findChildViewById(rootView, id);
      if (restrictView == null) {
        break missingId;
      }

      id = R.id.restrict_view_img;
      ImageView restrictViewImg = ViewBindings.findChildViewById(rootView, id);
      if (restrictViewImg == null) {
        break missingId;
      }

      id = R.id.restrict_view_text;
      FontTextView restrictViewText = ViewBindings.findChildViewById(rootView, id);
      if (restrictViewText == null) {
        break missingId;
      }

      id = R.id.root_folder_view;
      LinearLayout rootFolderView = ViewBindings.findChildViewById(rootView, id);
      if (rootFolderView == null) {
        break missingId;
      }

      id = R.id.txt_recent_files_title;
      FontTextView txtRecentFilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRecentFilesTitle == null) {
        break missingId;
      }

      id = R.id.view_gallery;
      LinearLayout viewGallery = ViewBindings.findChildViewById(rootView, id);
      if (viewGallery == null) {
        break missingId;
      }

      id = R.id.view_internal_storage;
      LinearLayout viewInternalStorage = ViewBindings.findChildViewById(rootView, id);
      if (viewInternalStorage == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here even
      // after all twelve lookups succeed.
      return new CliqFragmentFolderBinding((LinearLayout) rootView, listRecentFiles,
          permissionButton, permissionIcon, permissionText, permissionView, restrictView,
          restrictViewImg, restrictViewText, rootFolderView, txtRecentFilesTitle, viewGallery,
          viewInternalStorage);
    }
    // Converts the first failing id into a name of the form package:id/view_gallery; if
    // view_gallery and view_internal_storage are both missing, only view_gallery is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
