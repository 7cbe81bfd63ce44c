/*
 * Gives typed access to the views of the cliq_fragment_contact layout, so callers avoid repeated
 * lookups. Both inflate methods end in bind, and a tree inflated elsewhere can be passed to bind
 * directly. bind looks up eight child views by id in a fixed order. It either builds the binding
 * from all of them or throws, naming the first id it could not find. Every reference is final, so
 * a binding always points at the tree it was built from.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Holds the FrameLayout root and its eight required children; the constructor is private, so
 * instances come only from bind.
 */
public final class CliqFragmentContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView contactSearchIcon;

  @NonNull
  public final LinearLayout contactcontentview;

  @NonNull
  public final RecyclerView contactrecyclerview;

  @NonNull
  public final Button permissionButton;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final FontTextView permissionText;

  @NonNull
  public final RelativeLayout permissionView;

  @NonNull
  public final EditText searchview;

  /**
   * Only stores references that bind has already null-checked; it does no lookup itself.
   */
  private CliqFragmentContactBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView contactSearchIcon, @NonNull LinearLayout contactcontentview,
      @NonNull RecyclerView contactrecyclerview, @NonNull Button permissionButton,
      @NonNull ImageView permissionIcon, @NonNull FontTextView permissionText,
      @NonNull RelativeLayout permissionView, @NonNull EditText searchview) {
    this.rootView = rootView;
    this.contactSearchIcon = contactSearchIcon;
    this.contactcontentview = contactcontentview;
    this.contactrecyclerview = contactrecyclerview;
    this.permissionButton = permissionButton;
    this.permissionIcon = permissionIcon;
    this.permissionText = permissionText;
    this.permissionView = permissionView;
    this.searchview = searchview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqFragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent while leaving the
    // attach to the explicit addView below; parent must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.cliq_fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFragmentContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.contact_search_icon;
      ImageView contactSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactSearchIcon == null) {
        break missingId;
      }

      id = R.id.contactcontentview;
      LinearLayout contactcontentview = ViewBindings.findChildViewById(rootView, id);
      if (contactcontentview == null) {
        break missingId;
      }

      id = R.id.contactrecyclerview;
      RecyclerView contactrecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (contactrecyclerview == null) {
        break missingId;
      }

      id = R.id.permission_button;
      Button permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.permission_icon;
      ImageView permissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = R.id.permission_text;
      FontTextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      id = R.id.permission_view;
      RelativeLayout permissionView = ViewBindings.findChildViewById(rootView, id);
      if (permissionView == null) {
        break missingId;
      }

      id = R.id.searchview;
      EditText searchview = ViewBindings.findChildViewById(rootView, id);
      if (searchview == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new CliqFragmentContactBinding((FrameLayout) rootView, contactSearchIcon,
          contactcontentview, contactrecyclerview, permissionButton, permissionIcon, permissionText,
          permissionView, searchview);
    }
    // Turns the numeric id into its resource name, of the form package:id/permission_button, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
