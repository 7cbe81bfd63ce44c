/*
 * Gives typed access to the LinearLayout root of the fragment_folder layout and to fourteen views
 * beneath it, among them a RecyclerView, a Button, image views, text views and nested layouts.
 * Callers get them in one of two ways: inflate, which inflates the layout and optionally attaches
 * it before delegating, or bind on an existing tree. bind looks up every id in a fixed order and
 * builds the binding only when all are present. Otherwise it throws with the resource name of the
 * first missing id, so a live binding never holds a null field.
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

public final class FragmentFolderBinding implements ViewBinding {
  /**
   * Outermost view of the layout. It is a different view from rootFolderView, which bind looks up
   * by its own id beneath this root.
   */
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

  @NonNull
  public final LinearLayout rootFolderView;

  @NonNull
  public final FontTextView txtDirName;

  @NonNull
  public final FontTextView txtGalleryName;

  @NonNull
  public final FontTextView txtRecentFilesTitle;

  @NonNull
  public final LinearLayout viewGallery;

  @NonNull
  public final LinearLayout viewInternalStorage;

  /**
   * Only bind calls this, after every argument has passed its null check; it just stores the
   * references.
   */
  private FragmentFolderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listRecentFiles, @NonNull Button permissionButton,
      @NonNull ImageView permissionIcon, @NonNull FontTextView permissionText,
      @NonNull RelativeLayout permissionView, @NonNull LinearLayout restrictView,
      @NonNull ImageView restrictViewImg, @NonNull FontTextView restrictViewText,
      @NonNull LinearLayout rootFolderView, @NonNull FontTextView txtDirName,
      @NonNull FontTextView txtGalleryName, @NonNull FontTextView txtRecentFilesTitle,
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
    this.txtDirName = txtDirName;
    this.txtGalleryName = txtGalleryName;
    this.txtRecentFilesTitle = txtRecentFilesTitle;
    this.viewGallery = viewGallery;
    this.viewInternalStorage = viewInternalStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attaching happens through
    // addView below, so bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callers may pass a fragment_folder tree that is already inflated; the view must be a
   * LinearLayout with all fourteen ids beneath it.
   */
  @NonNull
  public static FragmentFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is assigned before each lookup, so it always names the view last tried, and a break
    // carries the failing id out of the block. With permission_view missing, the first four
    // lookups succeed, the fifth breaks, and the exception reports permission_view.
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

      id = R.id.txt_dir_name;
      FontTextView txtDirName = ViewBindings.findChildViewById(rootView, id);
      if (txtDirName == null) {
        break missingId;
      }

      id = R.id.txt_gallery_name;
      FontTextView txtGalleryName = ViewBindings.findChildViewById(rootView, id);
      if (txtGalleryName == null) {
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

      // Runs only when all fourteen views were found. The cast assumes the root is a LinearLayout
      // and throws ClassCastException otherwise.
      return new FragmentFolderBinding((LinearLayout) rootView, listRecentFiles, permissionButton,
          permissionIcon, permissionText, permissionView, restrictView, restrictViewImg,
          restrictViewText, rootFolderView, txtDirName, txtGalleryName, txtRecentFilesTitle,
          viewGallery, viewInternalStorage);
    }
    // Only the first absent id is reported, even if later ones are also missing, because the
    // lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
