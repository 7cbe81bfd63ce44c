/*
 * Binds the activity_contactuploadpreview layout. The inflate overloads inflate it and pass the
 * root to bind, which looks up four views and an included tool bar by id and stops with an
 * exception at the first one missing. The tool bar's view is bound through ToolBarBinding.bind, so
 * the result holds a nested binding for it rather than a plain view.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.zoho.cliq.chatclient.ui.R;

public final class ActivityContactuploadpreviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView contactDp;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final RecyclerView contactRecyclerview;

  @NonNull
  public final ExtendedFloatingActionButton contactSendButton;

  /**
   * This field is a nested binding, not a view. Its own views are reached through it, and its top
   * view through toolBar.getRoot().
   */
  @NonNull
  public final ToolBarBinding toolBar;

  private ActivityContactuploadpreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView contactDp, @NonNull TextView contactName,
      @NonNull RecyclerView contactRecyclerview,
      @NonNull ExtendedFloatingActionButton contactSendButton, @NonNull ToolBarBinding toolBar) {
    this.rootView = rootView;
    this.contactDp = contactDp;
    this.contactName = contactName;
    this.contactRecyclerview = contactRecyclerview;
    this.contactSendButton = contactSendButton;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactuploadpreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true. The layout is inflated unattached so that
   * root stays the layout's own top view for bind.
   */
  @NonNull
  public static ActivityContactuploadpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contactuploadpreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactuploadpreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A null lookup breaks out to the throw with id holding the id that failed. The lookups run in
    // the order of the fields.
    missingId: {
      id = R.id.contact_dp;
      ImageView contactDp = ViewBindings.findChildViewById(rootView, id);
      if (contactDp == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_recyclerview;
      RecyclerView contactRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (contactRecyclerview == null) {
        break missingId;
      }

      id = R.id.contact_send_button;
      ExtendedFloatingActionButton contactSendButton = ViewBindings.findChildViewById(rootView, id);
      if (contactSendButton == null) {
        break missingId;
      }

      // The included tool bar is looked up as a plain View and checked for null like the other
      // views. It is then handed to ToolBarBinding.bind. Any exception from that call propagates
      // as it is, not through this method's missing-view message.
      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolBar = ToolBarBinding.bind(toolBar);

      // The cast to CoordinatorLayout happens only after every lookup succeeds. A root of another
      // type throws ClassCastException here.
      return new ActivityContactuploadpreviewBinding((CoordinatorLayout) rootView, contactDp,
          contactName, contactRecyclerview, contactSendButton, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
