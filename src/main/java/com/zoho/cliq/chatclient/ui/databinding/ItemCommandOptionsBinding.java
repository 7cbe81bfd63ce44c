/*
 * Binds the R.layout.item_command_options layout: a LinearLayout root with two TextViews,
 * cmdOptionDesc and cmdOptionKey. inflate builds the views and passes the root to bind. bind finds
 * both children by id and wraps them, or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ItemCommandOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cmdOptionDesc;

  @NonNull
  public final TextView cmdOptionKey;

  private ItemCommandOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cmdOptionDesc, @NonNull TextView cmdOptionKey) {
    this.rootView = rootView;
    this.cmdOptionDesc = cmdOptionDesc;
    this.cmdOptionKey = cmdOptionKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommandOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommandOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a non-null parent only supplies layout params. Attaching
    // happens in the next step, and a null parent there with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.item_command_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommandOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order decides the report: if both ids are absent, the message names cmd_option_desc because
    // it is checked first.
    missingId: {
      id = R.id.cmd_option_desc;
      TextView cmdOptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (cmdOptionDesc == null) {
        break missingId;
      }

      id = R.id.cmd_option_key;
      TextView cmdOptionKey = ViewBindings.findChildViewById(rootView, id);
      if (cmdOptionKey == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a root of another class
      // throws ClassCastException here.
      return new ItemCommandOptionsBinding((LinearLayout) rootView, cmdOptionDesc, cmdOptionKey);
    }
    // Reached only through a break, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
