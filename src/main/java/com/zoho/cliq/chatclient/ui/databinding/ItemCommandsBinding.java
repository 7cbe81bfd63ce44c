/*
 * Binds the item_commands layout to typed references: inflate builds the view tree and passes its
 * root to bind, which finds five child views by id and stores them with the root. bind either
 * returns a fully filled instance or throws, so each public field is non-null once an object
 * exists.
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

public final class ItemCommandsBinding implements ViewBinding {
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

  private ItemCommandsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView commandExtnIcon,
      @NonNull TextView commandExtnName, @NonNull TextView commandHint,
      @NonNull ImageView commandIcon, @NonNull TextView commandName) {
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
  public static ItemCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when requested, so inflate returns the layout's own root and not
    // the parent, while the parent still supplies layout params. Attaching then happens by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_commands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommandsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with id
    // still set to the missing view. Lookups run in a fixed order, so only the first absent view
    // is named: if command_hint is missing, id is R.id.command_hint.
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

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemCommandsBinding((RelativeLayout) rootView, commandExtnIcon, commandExtnName,
          commandHint, commandIcon, commandName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
