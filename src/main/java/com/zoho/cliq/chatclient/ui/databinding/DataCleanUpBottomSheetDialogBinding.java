/*
 * Binds the data clean-up bottom sheet layout: a ConstraintLayout root with two ConstraintLayout
 * sections, viewDelete and messageInfo, plus an icon and a text view for each of delete and
 * message info. inflate and bind follow one path. The layout is inflated without attaching and
 * optionally added to a parent. bind then looks up six IDs in order and either builds the binding
 * or throws a NullPointerException naming the first ID it could not find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DataCleanUpBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final FontTextView deleteText;

  /**
   * A nested ConstraintLayout. bind does not check whether messageInfoIcon and messageInfoText are
   * inside it, only that they exist somewhere under the root.
   */
  @NonNull
  public final ConstraintLayout messageInfo;

  @NonNull
  public final ImageView messageInfoIcon;

  @NonNull
  public final FontTextView messageInfoText;

  @NonNull
  public final ConstraintLayout viewDelete;

  private DataCleanUpBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull FontTextView deleteText,
      @NonNull ConstraintLayout messageInfo, @NonNull ImageView messageInfoIcon,
      @NonNull FontTextView messageInfoText, @NonNull ConstraintLayout viewDelete) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.deleteText = deleteText;
    this.messageInfo = messageInfo;
    this.messageInfoIcon = messageInfoIcon;
    this.messageInfoText = messageInfoText;
    this.viewDelete = viewDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataCleanUpBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the inflated root stays detached and gets
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataCleanUpBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_clean_up_bottom_sheet_dialog, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataCleanUpBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the failing view's ID, for example
    // R.id.message_info when that section is missing.
    int id;
    missingId: {
      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.delete_text;
      FontTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.message_info;
      ConstraintLayout messageInfo = ViewBindings.findChildViewById(rootView, id);
      if (messageInfo == null) {
        break missingId;
      }

      id = R.id.message_info_icon;
      ImageView messageInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageInfoIcon == null) {
        break missingId;
      }

      id = R.id.message_info_text;
      FontTextView messageInfoText = ViewBindings.findChildViewById(rootView, id);
      if (messageInfoText == null) {
        break missingId;
      }

      id = R.id.view_delete;
      ConstraintLayout viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is called on a view that is not a
      // ConstraintLayout.
      return new DataCleanUpBottomSheetDialogBinding((ConstraintLayout) rootView, deleteIcon,
          deleteText, messageInfo, messageInfoIcon, messageInfoText, viewDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
