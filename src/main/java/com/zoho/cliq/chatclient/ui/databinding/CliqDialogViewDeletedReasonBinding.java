/*
 * Holds references to the views of the deleted-content reason dialog: a header with a close icon,
 * the deleted item's title, message and file areas, the reason for deletion and a comments
 * section. inflate builds the view tree and passes it to bind, which resolves each child by id and
 * stops at the first one it cannot find. The outer RelativeLayout is reachable two ways, through
 * getRoot and through deleteWithReasonParent, because bind fills that field from the root view
 * itself.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqDialogViewDeletedReasonBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView commentsHeader;

  @NonNull
  public final LinearLayout commentsParent;

  @NonNull
  public final TextView commentsTextView;

  @NonNull
  public final TextView contentMsg;

  @NonNull
  public final TextView contentTitle;

  /**
   * The same object as rootView, not a separate child; bind takes it from the root without a
   * lookup.
   */
  @NonNull
  public final RelativeLayout deleteWithReasonParent;

  @NonNull
  public final ConstraintLayout deletedContentParent;

  @NonNull
  public final LinearLayout fileParent;

  @NonNull
  public final RelativeLayout headerParent;

  @NonNull
  public final LinearLayout messageParent;

  @NonNull
  public final TextView reasonForDeletion;

  @NonNull
  public final TitleTextView reasonHeader;

  /**
   * Private; only bind creates instances, after all twelve child lookups have returned views.
   */
  private CliqDialogViewDeletedReasonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDialog, @NonNull TextView commentsHeader,
      @NonNull LinearLayout commentsParent, @NonNull TextView commentsTextView,
      @NonNull TextView contentMsg, @NonNull TextView contentTitle,
      @NonNull RelativeLayout deleteWithReasonParent,
      @NonNull ConstraintLayout deletedContentParent, @NonNull LinearLayout fileParent,
      @NonNull RelativeLayout headerParent, @NonNull LinearLayout messageParent,
      @NonNull TextView reasonForDeletion, @NonNull TitleTextView reasonHeader) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.commentsHeader = commentsHeader;
    this.commentsParent = commentsParent;
    this.commentsTextView = commentsTextView;
    this.contentMsg = contentMsg;
    this.contentTitle = contentTitle;
    this.deleteWithReasonParent = deleteWithReasonParent;
    this.deletedContentParent = deletedContentParent;
    this.fileParent = fileParent;
    this.headerParent = headerParent;
    this.messageParent = messageParent;
    this.reasonForDeletion = reasonForDeletion;
    this.reasonHeader = reasonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqDialogViewDeletedReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqDialogViewDeletedReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so that the attach below is the only place a parent gains this
    // view.
    View root = inflater.inflate(R.layout.cliq_dialog_view_deleted_reason, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogViewDeletedReasonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from this labelled block leaves id at the resource whose lookup failed, and control
    // falls to the error code below it.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.comments_header;
      TextView commentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (commentsHeader == null) {
        break missingId;
      }

      id = R.id.comments_parent;
      LinearLayout commentsParent = ViewBindings.findChildViewById(rootView, id);
      if (commentsParent == null) {
        break missingId;
      }

      id = R.id.comments_text_view;
      TextView commentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentsTextView == null) {
        break missingId;
      }

      id = R.id.content_msg;
      TextView contentMsg = ViewBindings.findChildViewById(rootView, id);
      if (contentMsg == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      // Filled from the root rather than by lookup, so it can never be reported missing, and the
      // cast here throws ClassCastException before the remaining lookups run if the root is not a
      // RelativeLayout.
      RelativeLayout deleteWithReasonParent = (RelativeLayout) rootView;

      id = R.id.deleted_content_parent;
      ConstraintLayout deletedContentParent = ViewBindings.findChildViewById(rootView, id);
      if (deletedContentParent == null) {
        break missingId;
      }

      id = R.id.file_parent;
      LinearLayout fileParent = ViewBindings.findChildViewById(rootView, id);
      if (fileParent == null) {
        break missingId;
      }

      id = R.id.header_parent;
      RelativeLayout headerParent = ViewBindings.findChildViewById(rootView, id);
      if (headerParent == null) {
        break missingId;
      }

      id = R.id.message_parent;
      LinearLayout messageParent = ViewBindings.findChildViewById(rootView, id);
      if (messageParent == null) {
        break missingId;
      }

      id = R.id.reason_for_deletion;
      TextView reasonForDeletion = ViewBindings.findChildViewById(rootView, id);
      if (reasonForDeletion == null) {
        break missingId;
      }

      // Last lookup: if only reasonHeader is absent, the eleven views already found are dropped
      // and the message names R.id.reason_header.
      id = R.id.reason_header;
      TitleTextView reasonHeader = ViewBindings.findChildViewById(rootView, id);
      if (reasonHeader == null) {
        break missingId;
      }

      // The first argument and deleteWithReasonParent are the same root object, cast again.
      return new CliqDialogViewDeletedReasonBinding((RelativeLayout) rootView, closeDialog,
          commentsHeader, commentsParent, commentsTextView, contentMsg, contentTitle,
          deleteWithReasonParent, deletedContentParent, fileParent, headerParent, messageParent,
          reasonForDeletion, reasonHeader);
    }
    // getResourceName converts the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
