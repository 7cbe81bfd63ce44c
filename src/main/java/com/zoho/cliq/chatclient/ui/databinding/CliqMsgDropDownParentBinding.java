/*
 * Binds the cliq_msg_drop_down_parent layout: a RoundedRelativeLayout root holding a RecyclerView
 * list, a loading RelativeLayout with its progress bar, and a FrameLayout container. inflate
 * builds the tree detached from any parent, attaches it by hand if asked, and passes the root to
 * bind. bind resolves each child by id and fails on the first one missing. The fields are final
 * and fixed once bind returns.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;

public final class CliqMsgDropDownParentBinding implements ViewBinding {
  @NonNull
  private final RoundedRelativeLayout rootView;

  @NonNull
  public final RecyclerView msgdropdownlist;

  @NonNull
  public final RelativeLayout msgdropdownloading;

  @NonNull
  public final ProgressBar msgdropdownloadingprogress;

  /**
   * Same object as the root; bind takes it from the root view rather than by id lookup.
   */
  @NonNull
  public final RoundedRelativeLayout msgdropdownparent;

  @NonNull
  public final FrameLayout unfurlpopupparent;

  /**
   * Reached only from bind, after every id lookup has returned non-null.
   */
  private CliqMsgDropDownParentBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull RecyclerView msgdropdownlist, @NonNull RelativeLayout msgdropdownloading,
      @NonNull ProgressBar msgdropdownloadingprogress,
      @NonNull RoundedRelativeLayout msgdropdownparent, @NonNull FrameLayout unfurlpopupparent) {
    this.rootView = rootView;
    this.msgdropdownlist = msgdropdownlist;
    this.msgdropdownloading = msgdropdownloading;
    this.msgdropdownloadingprogress = msgdropdownloadingprogress;
    this.msgdropdownparent = msgdropdownparent;
    this.unfurlpopupparent = unfurlpopupparent;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMsgDropDownParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgDropDownParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent while
    // keeping the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.cliq_msg_drop_down_parent, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMsgDropDownParentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. A null from any of them breaks out with id still set to that
    // view's id, and the later lookups are skipped.
    missingId: {
      id = R.id.msgdropdownlist;
      RecyclerView msgdropdownlist = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownlist == null) {
        break missingId;
      }

      id = R.id.msgdropdownloading;
      RelativeLayout msgdropdownloading = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownloading == null) {
        break missingId;
      }

      id = R.id.msgdropdownloadingprogress;
      ProgressBar msgdropdownloadingprogress = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownloadingprogress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RoundedRelativeLayout.
      RoundedRelativeLayout msgdropdownparent = (RoundedRelativeLayout) rootView;

      id = R.id.unfurlpopupparent;
      FrameLayout unfurlpopupparent = ViewBindings.findChildViewById(rootView, id);
      if (unfurlpopupparent == null) {
        break missingId;
      }

      return new CliqMsgDropDownParentBinding((RoundedRelativeLayout) rootView, msgdropdownlist,
          msgdropdownloading, msgdropdownloadingprogress, msgdropdownparent, unfurlpopupparent);
    }
    // Turns the failing id into its resource name so the exception says which view is missing,
    // e.g. the unfurlpopupparent entry when only that FrameLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
