/*
 * Binds the dlp_info_bottom_sheet layout, a FrameLayout root with eighteen required child views.
 * These include button containers, a FlexboxLayout, a NestedScrollView, a RecyclerView, the app's
 * SwipeSheetBar and several text and image views. inflate builds the tree and defers to bind. bind
 * looks up each child by id in field order and gives them to the private constructor, which stores
 * them in final fields. The first lookup that returns null ends binding with a
 * NullPointerException naming that resource, so a constructed binding always has all eighteen
 * views. The binding only holds references and configures none of the views.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.SwipeSheetBar;

public final class DlpInfoBottomSheetBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the view that inflate attaches when asked
   * to.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnApprove and btnRequestApproval are LinearLayout containers. The texts shown with them are
   * bound as separate fields, such as tvApprove and tvButtonText.
   */
  @NonNull
  public final LinearLayout btnApprove;

  @NonNull
  public final LinearLayout btnRequestApproval;

  /**
   * This comes from the Flexbox library rather than the framework, so the layout must declare
   * fl_btn_parent as a FlexboxLayout. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FlexboxLayout flBtnParent;

  @NonNull
  public final ImageView ivButtonSendIcon;

  @NonNull
  public final ImageView ivDlpInfoIcon;

  @NonNull
  public final LinearLayout llBtnParent;

  @NonNull
  public final LinearLayout llMessageContainer;

  @NonNull
  public final LinearLayout llVisibleOnlyToYou;

  /**
   * Its id is the camel-case R.id.nestedScrollView, unlike the snake_case ids around it. A rename
   * in the layout must match that spelling exactly, or bind reports it missing.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The binding only finds the RecyclerView. Any adapter or layout manager has to be set on it by
   * other code.
   */
  @NonNull
  public final RecyclerView rvDlpChat;

  /**
   * An app-specific view type, so the layout must declare swipe_sheet_bar with SwipeSheetBar or a
   * subclass.
   */
  @NonNull
  public final SwipeSheetBar swipeSheetBar;

  @NonNull
  public final TextView tvAdminInfo;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvApprovedDataAndTime;

  @NonNull
  public final TextView tvButtonText;

  @NonNull
  public final TextView tvDlpInfoSubtitle;

  @NonNull
  public final TextView tvDlpInfoTitle;

  @NonNull
  public final TextView tvVisibleOnlyToYou;

  /**
   * The constructor is private, so every instance comes from bind with all nineteen references,
   * root included, already checked.
   */
  private DlpInfoBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnApprove, @NonNull LinearLayout btnRequestApproval,
      @NonNull FlexboxLayout flBtnParent, @NonNull ImageView ivButtonSendIcon,
      @NonNull ImageView ivDlpInfoIcon, @NonNull LinearLayout llBtnParent,
      @NonNull LinearLayout llMessageContainer, @NonNull LinearLayout llVisibleOnlyToYou,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvDlpChat,
      @NonNull SwipeSheetBar swipeSheetBar, @NonNull TextView tvAdminInfo,
      @NonNull TextView tvApprove, @NonNull TextView tvApprovedDataAndTime,
      @NonNull TextView tvButtonText, @NonNull TextView tvDlpInfoSubtitle,
      @NonNull TextView tvDlpInfoTitle, @NonNull TextView tvVisibleOnlyToYou) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnRequestApproval = btnRequestApproval;
    this.flBtnParent = flBtnParent;
    this.ivButtonSendIcon = ivButtonSendIcon;
    this.ivDlpInfoIcon = ivDlpInfoIcon;
    this.llBtnParent = llBtnParent;
    this.llMessageContainer = llMessageContainer;
    this.llVisibleOnlyToYou = llVisibleOnlyToYou;
    this.nestedScrollView = nestedScrollView;
    this.rvDlpChat = rvDlpChat;
    this.swipeSheetBar = swipeSheetBar;
    this.tvAdminInfo = tvAdminInfo;
    this.tvApprove = tvApprove;
    this.tvApprovedDataAndTime = tvApprovedDataAndTime;
    this.tvButtonText = tvButtonText;
    this.tvDlpInfoSubtitle = tvDlpInfoSubtitle;
    this.tvDlpInfoTitle = tvDlpInfoTitle;
    this.tvVisibleOnlyToYou = tvVisibleOnlyToYou;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlpInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form. The root gets no container LayoutParams, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlpInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams fit it. The inflater never attaches, so the view
    // is added once, below, when requested.
    View root = inflater.inflate(R.layout.dlp_info_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A missing view therefore throws even though the root may already
    // be in parent.
    return bind(root);
  }

  @NonNull
  public static DlpInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // The labelled block makes every failed lookup exit to the shared throw with id still set. An
    // earlier missing view is the one reported, even if later ones are also absent.
    missingId: {
      id = R.id.btn_approve;
      LinearLayout btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_request_approval;
      LinearLayout btnRequestApproval = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestApproval == null) {
        break missingId;
      }

      id = R.id.fl_btn_parent;
      FlexboxLayout flBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (flBtnParent == null) {
        break missingId;
      }

      id = R.id.iv_button_send_icon;
      ImageView ivButtonSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonSendIcon == null) {
        break missingId;
      }

      id = R.id.iv_dlp_info_icon;
      ImageView ivDlpInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDlpInfoIcon == null) {
        break missingId;
      }

      id = R.id.ll_btn_parent;
      LinearLayout llBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (llBtnParent == null) {
        break missingId;
      }

      id = R.id.ll_message_container;
      LinearLayout llMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContainer == null) {
        break missingId;
      }

      id = R.id.ll_visible_only_to_you;
      LinearLayout llVisibleOnlyToYou = ViewBindings.findChildViewById(rootView, id);
      if (llVisibleOnlyToYou == null) {
        break missingId;
      }

      // This is the one lookup whose id is not snake_case. See the field note.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_dlp_chat;
      RecyclerView rvDlpChat = ViewBindings.findChildViewById(rootView, id);
      if (rvDlpChat == null) {
        break missingId;
      }

      id = R.id.swipe_sheet_bar;
      SwipeSheetBar swipeSheetBar = ViewBindings.findChildViewById(rootView, id);
      if (swipeSheetBar == null) {
        break missingId;
      }

      id = R.id.tv_admin_info;
      TextView tvAdminInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminInfo == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tv_approved_data_and_time;
      TextView tvApprovedDataAndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedDataAndTime == null) {
        break missingId;
      }

      id = R.id.tv_button_text;
      TextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonText == null) {
        break missingId;
      }

      id = R.id.tv_dlp_info_subtitle;
      TextView tvDlpInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDlpInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dlp_info_title;
      TextView tvDlpInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDlpInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_visible_only_to_you;
      TextView tvVisibleOnlyToYou = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibleOnlyToYou == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root is of another type, even after
      // all eighteen lookups have passed.
      return new DlpInfoBottomSheetBinding((FrameLayout) rootView, btnApprove, btnRequestApproval,
          flBtnParent, ivButtonSendIcon, ivDlpInfoIcon, llBtnParent, llMessageContainer,
          llVisibleOnlyToYou, nestedScrollView, rvDlpChat, swipeSheetBar, tvAdminInfo, tvApprove,
          tvApprovedDataAndTime, tvButtonText, tvDlpInfoSubtitle, tvDlpInfoTitle, tvVisibleOnlyToYou);
    }
    // Example: if swipe_sheet_bar is missing, the ten lookups before it succeed, id holds
    // R.id.swipe_sheet_bar, and the message ends in <package>:id/swipe_sheet_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
