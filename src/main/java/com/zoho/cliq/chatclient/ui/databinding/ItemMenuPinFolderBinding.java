/*
 * Inflates or wraps the pin folder menu layout and keeps typed references to its CardView root,
 * the delete and rename containers and their icons. The inflate overloads create the view tree,
 * optionally attach it, and pass it to bind. bind finds the four children by id and either builds
 * the instance or throws, naming the first missing id. Nothing in the class sets listeners or
 * state; it only hands out the views.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ItemMenuPinFolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout itemMenuDeleteParent;

  @NonNull
  public final AppCompatImageView itemMenuPinFolderDelete;

  @NonNull
  public final AppCompatImageView itemMenuPinFolderRename;

  @NonNull
  public final LinearLayout itemMenuRenameParent;

  private ItemMenuPinFolderBinding(@NonNull CardView rootView,
      @NonNull LinearLayout itemMenuDeleteParent,
      @NonNull AppCompatImageView itemMenuPinFolderDelete,
      @NonNull AppCompatImageView itemMenuPinFolderRename,
      @NonNull LinearLayout itemMenuRenameParent) {
    this.rootView = rootView;
    this.itemMenuDeleteParent = itemMenuDeleteParent;
    this.itemMenuPinFolderDelete = itemMenuPinFolderDelete;
    this.itemMenuPinFolderRename = itemMenuPinFolderRename;
    this.itemMenuRenameParent = itemMenuRenameParent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuPinFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root has no LayoutParams until a
    // container gives it some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuPinFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_pin_folder, parent, false);
    // Attaching here rather than through the inflater means bind always receives the layout root,
    // whichever way attachToParent is set, since an attaching inflate would return the parent
    // instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuPinFolderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Checks run delete parent, delete icon, rename icon, rename parent; the first null breaks out
    // with id naming it, so a layout missing only the rename container reports
    // item_menu_rename_parent.
    missingId: {
      id = R.id.item_menu_delete_parent;
      LinearLayout itemMenuDeleteParent = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuDeleteParent == null) {
        break missingId;
      }

      id = R.id.item_menu_pin_folder_delete;
      AppCompatImageView itemMenuPinFolderDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuPinFolderDelete == null) {
        break missingId;
      }

      id = R.id.item_menu_pin_folder_rename;
      AppCompatImageView itemMenuPinFolderRename = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuPinFolderRename == null) {
        break missingId;
      }

      id = R.id.item_menu_rename_parent;
      LinearLayout itemMenuRenameParent = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuRenameParent == null) {
        break missingId;
      }

      return new ItemMenuPinFolderBinding((CardView) rootView, itemMenuDeleteParent,
          itemMenuPinFolderDelete, itemMenuPinFolderRename, itemMenuRenameParent);
    }
    // Reached only through a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
