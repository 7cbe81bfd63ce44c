/*
 * Binds the R.layout.cliq_item_commands layout: two image views and three text views under a
 * RelativeLayout root. inflate builds the layout and hands the root to bind. bind looks up the
 * five ids in a fixed order, throws a NullPointerException naming the first one absent, and
 * otherwise constructs the binding, whose fields never change afterwards.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqItemCommandsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commandExtnIcon;

  @NonNull
  public final TextView commandExtnName;

  @NonNull
  public final TextView commandHint;

  @NonNull
  public final ImageView commandIcon;

  @NonNull
  public final TextView commandName;

  private CliqItemCommandsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commandExtnIcon, @NonNull TextView commandExtnName,
      @NonNull TextView commandHint, @NonNull ImageView commandIcon, @NonNull TextView commandName) {
    this.rootView = rootView;
    this.commandExtnIcon = commandExtnIcon;
    this.commandExtnName = commandExtnName;
    this.commandHint = commandHint;
    this.commandIcon = commandIcon;
    this.commandName = commandName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and parent null, parent.addView throws NullPointerException. With
   * false, the row is returned detached but sized by parent's layout params.
   */
  @NonNull
  public static CliqItemCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the row itself; with true it would
    // return parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.cliq_item_commands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemCommandsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failure below can name the missing view.
    int id;
    // Lookups stop at the first failure. If command_hint and command_icon are both missing, the
    // error names command_hint, and command_icon is reported only once the hint is present.
    missingId: {
      id = R.id.command_extn_icon;
      ImageView commandExtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (commandExtnIcon == null) {
        break missingId;
      }

      id = R.id.command_extn_name;
      TextView commandExtnName = ViewBindings.findChildViewById(rootView, id);
      if (commandExtnName == null) {
        break missingId;
      }

      id = R.id.command_hint;
      TextView commandHint = ViewBindings.findChildViewById(rootView, id);
      if (commandHint == null) {
        break missingId;
      }

      id = R.id.command_icon;
      ImageView commandIcon = ViewBindings.findChildViewById(rootView, id);
      if (commandIcon == null) {
        break missingId;
      }

      id = R.id.command_name;
      TextView commandName = ViewBindings.findChildViewById(rootView, id);
      if (commandName == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check. A root of another class throws
      // ClassCastException here, after all five children were found.
      return new CliqItemCommandsBinding((RelativeLayout) rootView, commandExtnIcon, commandExtnName,
          commandHint, commandIcon, commandName);
    }
    // getResourceName gives the full package:id/entry form, so the message identifies exactly
    // which of the five ids was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
