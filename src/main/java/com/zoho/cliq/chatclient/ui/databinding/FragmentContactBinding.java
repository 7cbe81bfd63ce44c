/*
 * Wraps the fragment_contact layout, whose FrameLayout root is searched for an EditText and icon,
 * a LinearLayout, a RecyclerView and four views whose ids start with permission. inflate produces
 * the tree and calls bind, which checks eight ids in a fixed order and throws naming the first
 * missing one. Only when all eight resolve does it call the private constructor, so each view is
 * exposed as a final public field alongside getRoot.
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

public final class FragmentContactBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same FrameLayout that bind
   * received.
   */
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

  /**
   * A plain EditText; this binding attaches no listeners, so text handling is wherever the caller
   * sets it up.
   */
  @NonNull
  public final EditText searchview;

  private FragmentContactBinding(@NonNull FrameLayout rootView,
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
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached, and the root's XML layout
    // attributes get no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is updated before every lookup so the exit after the block can report which view was
      // absent.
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

      // Reached only after all eight lookups returned views; the root cast to FrameLayout is the
      // last check and throws ClassCastException for another root type.
      return new FragmentContactBinding((FrameLayout) rootView, contactSearchIcon,
          contactcontentview, contactrecyclerview, permissionButton, permissionIcon, permissionText,
          permissionView, searchview);
    }
    // For example, with permission_button missing, the block is left after the first three views
    // are found, id still holds R.id.permission_button, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
