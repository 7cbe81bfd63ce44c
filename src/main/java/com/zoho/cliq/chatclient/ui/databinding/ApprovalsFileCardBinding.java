/*
 * Binds the approvals file card layout, exposing the icon card, the icon image, the info container
 * and two text views for name and size/type. inflate inflates without attaching, optionally adds
 * the root to parent, then calls bind. bind looks up five children in order and throws
 * NullPointerException naming the first absent one. fileContainer is not looked up: it is the root
 * itself, so fileContainer and getRoot return the same LinearLayout.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ApprovalsFileCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvIconCard;

  /**
   * Always the same object as rootView, assigned in bind by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final LinearLayout fileContainer;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final LinearLayout llFileInfoContainer;

  @NonNull
  public final FontTextView tvFileName;

  @NonNull
  public final FontTextView tvFileSizeType;

  private ApprovalsFileCardBinding(@NonNull LinearLayout rootView, @NonNull CardView cvIconCard,
      @NonNull LinearLayout fileContainer, @NonNull ImageView ivFileIcon,
      @NonNull LinearLayout llFileInfoContainer, @NonNull FontTextView tvFileName,
      @NonNull FontTextView tvFileSizeType) {
    this.rootView = rootView;
    this.cvIconCard = cvIconCard;
    this.fileContainer = fileContainer;
    this.ivFileIcon = ivFileIcon;
    this.llFileInfoContainer = llFileInfoContainer;
    this.tvFileName = tvFileName;
    this.tvFileSizeType = tvFileSizeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalsFileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApprovalsFileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card's own root, which bind needs.
    // Attaching happens afterwards through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.approvals_file_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovalsFileCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cv_icon_card;
      CardView cvIconCard = ViewBindings.findChildViewById(rootView, id);
      if (cvIconCard == null) {
        break missingId;
      }

      // findChildViewById searches only among the root's descendants, so the root view cannot be
      // found that way and is cast directly. This step never breaks to the error path, but it
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout fileContainer = (LinearLayout) rootView;

      id = R.id.iv_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.ll_file_info_container;
      LinearLayout llFileInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFileInfoContainer == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      FontTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size_type;
      FontTextView tvFileSizeType = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSizeType == null) {
        break missingId;
      }

      return new ApprovalsFileCardBinding((LinearLayout) rootView, cvIconCard, fileContainer,
          ivFileIcon, llFileInfoContainer, tvFileName, tvFileSizeType);
    }
    // If only the last lookup failed, id holds tv_file_size_type's id, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
