/*
 * Binds the dlp_approval_request_dialog layout, whose root is a ConstraintLayout. Both inflate
 * overloads feed the tree to bind. bind resolves nine child views by id in a fixed order, covering
 * text views, an EditText and its RelativeLayout container, a FrameLayout, an image and a
 * ProgressBar. It then passes them to the private constructor, which keeps them in final fields.
 * If any lookup comes back empty, binding stops with a NullPointerException that names that view's
 * resource, so a returned binding never holds a null view.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class DlpApprovalRequestDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView counterText;

  /**
   * The EditText is found separately from its RelativeLayout container, editTextParent. Both ids
   * must exist in the layout even if only one is used.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout editTextParent;

  @NonNull
  public final FrameLayout flSend;

  @NonNull
  public final ImageView ivDlpInfoIcon;

  /**
   * A ProgressBar, bound like the other views. The binding itself sets no visibility or state on
   * it.
   */
  @NonNull
  public final ProgressBar sendLoader;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDlpInfoTitle;

  @NonNull
  public final TextView tvSend;

  /**
   * The constructor is private, so construction goes only through bind after all nine lookups have
   * succeeded.
   */
  private DlpApprovalRequestDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView counterText, @NonNull EditText editText,
      @NonNull RelativeLayout editTextParent, @NonNull FrameLayout flSend,
      @NonNull ImageView ivDlpInfoIcon, @NonNull ProgressBar sendLoader, @NonNull TextView tvCancel,
      @NonNull TextView tvDlpInfoTitle, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.counterText = counterText;
    this.editText = editText;
    this.editTextParent = editTextParent;
    this.flSend = flSend;
    this.ivDlpInfoIcon = ivDlpInfoIcon;
    this.sendLoader = sendLoader;
    this.tvCancel = tvCancel;
    this.tvDlpInfoTitle = tvDlpInfoTitle;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlpApprovalRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment. The resulting root has no LayoutParams from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlpApprovalRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. Attachment is never left to the inflater, so the
    // explicit addView below is the single place the view joins parent.
    View root = inflater.inflate(R.layout.dlp_approval_request_dialog, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlpApprovalRequestDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // A break from this block means a view is missing. The return is skipped and id still holds
    // the id that was last tried.
    missingId: {
      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_parent;
      RelativeLayout editTextParent = ViewBindings.findChildViewById(rootView, id);
      if (editTextParent == null) {
        break missingId;
      }

      id = R.id.fl_send;
      FrameLayout flSend = ViewBindings.findChildViewById(rootView, id);
      if (flSend == null) {
        break missingId;
      }

      id = R.id.iv_dlp_info_icon;
      ImageView ivDlpInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDlpInfoIcon == null) {
        break missingId;
      }

      id = R.id.send_loader;
      ProgressBar sendLoader = ViewBindings.findChildViewById(rootView, id);
      if (sendLoader == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The ids iv_dlp_info_icon and tv_dlp_info_title also appear in the DLP info bottom sheet
      // binding. Each lookup searches only below its own rootView, so the shared names do not
      // collide.
      id = R.id.tv_dlp_info_title;
      TextView tvDlpInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDlpInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root is cast, not looked up, so inflating a layout whose root is not a
      // ConstraintLayout throws ClassCastException here.
      return new DlpApprovalRequestDialogBinding((ConstraintLayout) rootView, counterText, editText,
          editTextParent, flSend, ivDlpInfoIcon, sendLoader, tvCancel, tvDlpInfoTitle, tvSend);
    }
    // Example: if only tv_send is absent, eight lookups pass, id holds R.id.tv_send, and the
    // message ends in <package>:id/tv_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
