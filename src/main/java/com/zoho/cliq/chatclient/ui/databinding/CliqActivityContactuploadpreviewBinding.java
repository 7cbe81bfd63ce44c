/*
 * Binds the contact upload preview layout, whose root is a CoordinatorLayout, to typed fields.
 * inflate builds the view tree and hands its root to bind. bind finds an image, a text view, a
 * list, a send button and a tool bar beneath that root, wrapping the tool bar in a
 * CliqToolBarBinding. Any missing view stops binding with a NullPointerException naming the first
 * absent id.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.cliq.chatclient.ui.R;

public final class CliqActivityContactuploadpreviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView contactDp;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final RecyclerView contactRecyclerview;

  @NonNull
  public final FloatingActionButton contactSendButton;

  /**
   * A nested binding rather than a plain view, so callers reach the tool bar's own children
   * through this field.
   */
  @NonNull
  public final CliqToolBarBinding toolBar;

  private CliqActivityContactuploadpreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView contactDp, @NonNull TextView contactName,
      @NonNull RecyclerView contactRecyclerview,
      @NonNull FloatingActionButton contactSendButton, @NonNull CliqToolBarBinding toolBar) {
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
  public static CliqActivityContactuploadpreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqActivityContactuploadpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. The attach flag is applied by hand below, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.cliq_activity_contactuploadpreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqActivityContactuploadpreviewBinding bind(@NonNull View rootView) {
    // A missing view records its id and breaks out to the error below.
    int id;
    // Lookups run in this order: contact_dp, contact_name, contact_recyclerview,
    // contact_send_button, tool_bar. The error names the first of these that is missing.
    missingId: {
      ImageView contactDp = ViewBindings.findChildViewById(rootView, R.id.contact_dp);
      if (contactDp == null) {
        id = R.id.contact_dp;
        break missingId;
      }

      TextView contactName = ViewBindings.findChildViewById(rootView, R.id.contact_name);
      if (contactName == null) {
        id = R.id.contact_name;
        break missingId;
      }

      RecyclerView contactRecyclerview = ViewBindings.findChildViewById(rootView, R.id.contact_recyclerview);
      if (contactRecyclerview == null) {
        id = R.id.contact_recyclerview;
        break missingId;
      }

      FloatingActionButton contactSendButton = ViewBindings.findChildViewById(rootView, R.id.contact_send_button);
      if (contactSendButton == null) {
        id = R.id.contact_send_button;
        break missingId;
      }

      View toolBar = ViewBindings.findChildViewById(rootView, R.id.tool_bar);
      if (toolBar == null) {
        id = R.id.tool_bar;
        break missingId;
      }
      // Delegates to CliqToolBarBinding.bind on the found view, so any failure there surfaces from
      // this call.
      CliqToolBarBinding binding_toolBar = CliqToolBarBinding.bind(toolBar);

      // The root is cast only after every lookup succeeds. A root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new CliqActivityContactuploadpreviewBinding((CoordinatorLayout) rootView, contactDp,
          contactName, contactRecyclerview, contactSendButton, binding_toolBar);
    }
    // Executed only after a break, which guarantees id is set before its name is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
