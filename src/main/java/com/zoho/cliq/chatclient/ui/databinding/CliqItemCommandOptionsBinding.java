/*
 * Binds the R.layout.cliq_item_command_options layout, which has a LinearLayout root and two
 * required text views for an option's key and description. inflate creates the layout and passes
 * its root to bind. bind looks up the description first and then the key, and throws a
 * NullPointerException naming the first one missing. The binding is built only when both views
 * exist.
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

public final class CliqItemCommandOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cmdOptionDesc;

  @NonNull
  public final TextView cmdOptionKey;

  private CliqItemCommandOptionsBinding(@NonNull LinearLayout rootView,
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
  public static CliqItemCommandOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemCommandOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new row instead of parent, which bind
    // needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.cliq_item_command_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemCommandOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failure below can name the missing view.
    int id;
    missingId: {
      // The description is checked before the key, so if both are absent the error names
      // cmd_option_desc.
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

      // The LinearLayout cast runs only after both lookups pass, so a missing child is reported
      // before a wrong root class.
      return new CliqItemCommandOptionsBinding((LinearLayout) rootView, cmdOptionDesc, cmdOptionKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
