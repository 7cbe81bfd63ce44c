/*
 * Binds the item_contact_adhoc_layout layout to typed references for three icon-and-parent pairs.
 * inflate builds the tree and passes its root to bind, which finds six child views in turn and
 * stores them with the root. A missing view aborts with an exception, so a partly filled instance
 * is never built.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ItemContactAdhocLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView createChannelIcon;

  @NonNull
  public final LinearLayout createChannelParent;

  @NonNull
  public final ImageView createGroupIcon;

  @NonNull
  public final LinearLayout createGroupParent;

  @NonNull
  public final ImageView startGroupCallIcon;

  @NonNull
  public final LinearLayout startGroupCallParent;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ItemContactAdhocLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView createChannelIcon, @NonNull LinearLayout createChannelParent,
      @NonNull ImageView createGroupIcon, @NonNull LinearLayout createGroupParent,
      @NonNull ImageView startGroupCallIcon, @NonNull LinearLayout startGroupCallParent) {
    this.rootView = rootView;
    this.createChannelIcon = createChannelIcon;
    this.createChannelParent = createChannelParent;
    this.createGroupIcon = createGroupIcon;
    this.createGroupParent = createGroupParent;
    this.startGroupCallIcon = startGroupCallIcon;
    this.startGroupCallParent = startGroupCallParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactAdhocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactAdhocLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout's root instead of the parent, while a
    // given parent still provides layout params. When attachToParent is true the parent must be
    // non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.item_contact_adhoc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactAdhocLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each null lookup breaks to the throw below with id naming the view not found. Order matters
    // only for reporting: if both createGroupParent and startGroupCallIcon were missing, id would
    // stop at R.id.createGroupParent and only that one is named.
    missingId: {
      id = R.id.createChannelIcon;
      ImageView createChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (createChannelIcon == null) {
        break missingId;
      }

      id = R.id.createChannelParent;
      LinearLayout createChannelParent = ViewBindings.findChildViewById(rootView, id);
      if (createChannelParent == null) {
        break missingId;
      }

      id = R.id.createGroupIcon;
      ImageView createGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (createGroupIcon == null) {
        break missingId;
      }

      id = R.id.createGroupParent;
      LinearLayout createGroupParent = ViewBindings.findChildViewById(rootView, id);
      if (createGroupParent == null) {
        break missingId;
      }

      id = R.id.startGroupCallIcon;
      ImageView startGroupCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (startGroupCallIcon == null) {
        break missingId;
      }

      id = R.id.startGroupCallParent;
      LinearLayout startGroupCallParent = ViewBindings.findChildViewById(rootView, id);
      if (startGroupCallParent == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemContactAdhocLayoutBinding((LinearLayout) rootView, createChannelIcon,
          createChannelParent, createGroupIcon, createGroupParent, startGroupCallIcon,
          startGroupCallParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
