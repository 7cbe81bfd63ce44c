/*
 * Binds the gallery fragment layout to typed view references that are never null. inflate loads
 * cliq_fragment_gallery and passes the layout root to bind. bind looks up eight child views by id
 * in a fixed order. It then either builds an instance holding all of them or throws, naming the
 * first id it could not find. Only bind creates instances, through the private constructor, so
 * each public field is set once and stays non-null. Callers can inflate a fresh layout or bind a
 * view tree they already have.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class CliqFragmentGalleryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as the FrameLayout that
   * bind casts the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView galleyview;

  @NonNull
  public final Button permissionButton;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final FontTextView permissionText;

  @NonNull
  public final RelativeLayout permissionView;

  @NonNull
  public final LinearLayout restrictView;

  @NonNull
  public final ImageView restrictViewImg;

  @NonNull
  public final FontTextView restrictViewText;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument arrives
   * as null.
   */
  private CliqFragmentGalleryBinding(@NonNull FrameLayout rootView,
                                     @NonNull RecyclerView galleyview, @NonNull Button permissionButton,
                                     @NonNull ImageView permissionIcon, @NonNull FontTextView permissionText,
                                     @NonNull RelativeLayout permissionView,
                                     @NonNull LinearLayout restrictView, @NonNull ImageView restrictViewImg,
                                     @NonNull FontTextView restrictViewText) {
    this.rootView = rootView;
    this.galleyview = galleyview;
    this.permissionButton = permissionButton;
    this.permissionIcon = permissionIcon;
    this.permissionText = permissionText;
    this.permissionView = permissionView;
    this.restrictView = restrictView;
    this.restrictViewImg = restrictViewImg;
    this.restrictViewText = restrictViewText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqFragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing;
    // whoever adds it later supplies both.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and done by hand below, so bind receives the layout root rather than
    // the parent. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.cliq_fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFragmentGalleryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed. For example, if galleyview and permission_button are
    // found but permission_icon is not, id is R.id.permission_icon and the last five ids are never
    // looked up.
    missingId: {
      id = R.id.galleyview;
      // ViewBindings.findChildViewById searches the views below the root, at any depth, but not
      // the root itself. It returns null when no view has the id.
      RecyclerView galleyview = ViewBindings.findChildViewById(rootView, id);
      if (galleyview == null) {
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

      id = R.id.restrict_view;
      LinearLayout restrictView = ViewBindings.findChildViewById(rootView, id);
      if (restrictView == null) {
        break missingId;
      }

      id = R.id.restrict_view_img;
      ImageView restrictViewImg = ViewBindings.findChildViewById(rootView, id);
      if (restrictViewImg == null) {
        break missingId;
      }

      id = R.id.restrict_view_text;
      FontTextView restrictViewText = ViewBindings.findChildViewById(rootView, id);
      if (restrictViewText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a FrameLayout, even when every
      // child was found.
      return new CliqFragmentGalleryBinding((FrameLayout) rootView, galleyview, permissionButton,
          permissionIcon, permissionText, permissionView, restrictView, restrictViewImg,
          restrictViewText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads as a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
