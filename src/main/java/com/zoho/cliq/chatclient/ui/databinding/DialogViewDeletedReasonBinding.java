/*
 * Binds the dialog_view_deleted_reason layout to typed view references. The inflate overloads turn
 * the layout resource into a view tree, and both pass it to bind. bind looks up twelve child views
 * by id, takes the RelativeLayout root itself as a thirteenth, and passes them all to the private
 * constructor, which stores them in final fields. Because every instance is built through bind, a
 * returned binding always holds non-null views. bind can also wrap a tree that was inflated
 * elsewhere, provided its root is a RelativeLayout.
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

public final class DialogViewDeletedReasonBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind assigns this field and
   * deleteWithReasonParent from the same rootView, so both fields refer to one object.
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
   * This field is not looked up by id. bind fills it by casting the root, so it is the same object
   * that getRoot returns.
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

  /**
   * Typed as the app's TitleTextView, so the layout must declare reason_header with that class or
   * a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TitleTextView reasonHeader;

  /**
   * The constructor is private, so the only way in is bind, which has already checked every
   * argument for null.
   */
  private DialogViewDeletedReasonBinding(@NonNull RelativeLayout rootView,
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
  public static DialogViewDeletedReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no container to produce
    // LayoutParams for. The caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewDeletedReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams that match it. Attachment is forced
    // off here and done by hand below, so the view is added at most once.
    View root = inflater.inflate(R.layout.dialog_view_deleted_reason, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child view throws even though the root may
    // already sit in parent.
    return bind(root);
  }

  @NonNull
  public static DialogViewDeletedReasonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Labelled block. A failed lookup breaks out past the return and falls through to the throw,
    // while id still holds the id that failed. Lookups run in field order, so an earlier absent
    // view hides any later ones.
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

      // findChildViewById searches only below rootView, so the root is taken by casting instead. A
      // root that is not a RelativeLayout throws ClassCastException here.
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

      id = R.id.reason_header;
      TitleTextView reasonHeader = ViewBindings.findChildViewById(rootView, id);
      if (reasonHeader == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new DialogViewDeletedReasonBinding((RelativeLayout) rootView, closeDialog,
          commentsHeader, commentsParent, commentsTextView, contentMsg, contentTitle,
          deleteWithReasonParent, deletedContentParent, fileParent, headerParent, messageParent,
          reasonForDeletion, reasonHeader);
    }
    // Example: if close_dialog is found but comments_header is not, id holds R.id.comments_header.
    // The message then ends in a resource name of the form <package>:id/comments_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
