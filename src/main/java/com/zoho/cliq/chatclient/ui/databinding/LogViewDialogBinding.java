/*
 * Binds the log-viewer dialog layout: a RelativeLayout root with nine required children, namely a
 * header LinearLayout, a SwitchMaterial, three ImageViews, a RecyclerView, a ProgressBar and two
 * TextViews. inflate reads the layout and passes its root to bind, which resolves all nine ids in
 * a fixed order and constructs the binding only when every one is found. Callers then use the
 * public fields directly. The binding holds views only and keeps no other state.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zoho.cliq.chatclient.ui.R;

public final class LogViewDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final SwitchMaterial enableLog;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgSave;

  @NonNull
  public final ImageView imgScrollBtm;

  @NonNull
  public final RecyclerView listLog;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView txtEntries;

  @NonNull
  public final LinearLayout viewHeader;

  private LogViewDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyView,
      @NonNull SwitchMaterial enableLog, @NonNull ImageView imgDelete, @NonNull ImageView imgSave,
      @NonNull ImageView imgScrollBtm, @NonNull RecyclerView listLog,
      @NonNull ProgressBar progressbar, @NonNull TextView txtEntries,
      @NonNull LinearLayout viewHeader) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.enableLog = enableLog;
    this.imgDelete = imgDelete;
    this.imgSave = imgSave;
    this.imgScrollBtm = imgScrollBtm;
    this.listLog = listLog;
    this.progressbar = progressbar;
    this.txtEntries = txtEntries;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the result is the RelativeLayout itself;
    // a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.log_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogViewDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in field order, and each failure breaks out with id holding the current resource
    // id; e.g. with both img_save and list_log missing, the exception names img_save because
    // list_log is never searched.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.enable_log;
      // The generic lookup is cast to SwitchMaterial at this assignment, so a view of another
      // class under enable_log throws ClassCastException instead of breaking out.
      SwitchMaterial enableLog = ViewBindings.findChildViewById(rootView, id);
      if (enableLog == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_save;
      ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.img_scroll_btm;
      ImageView imgScrollBtm = ViewBindings.findChildViewById(rootView, id);
      if (imgScrollBtm == null) {
        break missingId;
      }

      id = R.id.list_log;
      RecyclerView listLog = ViewBindings.findChildViewById(rootView, id);
      if (listLog == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.txt_entries;
      TextView txtEntries = ViewBindings.findChildViewById(rootView, id);
      if (txtEntries == null) {
        break missingId;
      }

      id = R.id.view_header;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // All nine children were found by this point; the root cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new LogViewDialogBinding((RelativeLayout) rootView, emptyView, enableLog, imgDelete,
          imgSave, imgScrollBtm, listLog, progressbar, txtEntries, viewHeader);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable; it is resolved only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
