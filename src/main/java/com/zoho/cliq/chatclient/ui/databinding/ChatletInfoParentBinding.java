/*
 * Binds the chatlet info layout, rooted at a LinearLayout, to typed references for its image,
 * title, tag and separator views. The inflate overloads create the layout and pass its root to
 * bind. bind looks up eight child views by id in order and takes the root itself as
 * chatletInfoParent. An instance is built only when every lookup succeeds. Otherwise bind throws a
 * NullPointerException naming the first id that returned null.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ChatletInfoParentBinding implements ViewBinding {
  /**
   * The same object as chatletInfoParent; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatletImage;

  /**
   * Refers to the root view, taken by cast rather than by id lookup.
   */
  @NonNull
  public final LinearLayout chatletInfoParent;

  @NonNull
  public final FontTextView chatletTitle;

  @NonNull
  public final FrameLayout flImageContainer;

  @NonNull
  public final LinearLayout llTagContainer;

  /**
   * Typed as plain View, so any view type carrying this id satisfies bind.
   */
  @NonNull
  public final View separator;

  /**
   * A Material library progress indicator; a view with this id of another type makes bind throw
   * ClassCastException on assignment.
   */
  @NonNull
  public final CircularProgressIndicator tagProgressBar;

  @NonNull
  public final FontTextView tagText;

  @NonNull
  public final TextView tvTagIcon;

  /**
   * Private; bind passes the root both as rootView and as chatletInfoParent.
   */
  private ChatletInfoParentBinding(@NonNull LinearLayout rootView, @NonNull ImageView chatletImage,
      @NonNull LinearLayout chatletInfoParent, @NonNull FontTextView chatletTitle,
      @NonNull FrameLayout flImageContainer, @NonNull LinearLayout llTagContainer,
      @NonNull View separator, @NonNull CircularProgressIndicator tagProgressBar,
      @NonNull FontTextView tagText, @NonNull TextView tvTagIcon) {
    this.rootView = rootView;
    this.chatletImage = chatletImage;
    this.chatletInfoParent = chatletInfoParent;
    this.chatletTitle = chatletTitle;
    this.flImageContainer = flImageContainer;
    this.llTagContainer = llTagContainer;
    this.separator = separator;
    this.tagProgressBar = tagProgressBar;
    this.tagText = tagText;
    this.tvTagIcon = tvTagIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatletInfoParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatletInfoParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent provide layout params only; when attachToParent is
    // true, addView below attaches the view and requires parent to be non-null.
    View root = inflater.inflate(R.layout.chatlet_info_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatletInfoParentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break exits with id naming the failing lookup, and later views are skipped. For
    // example, if chatlet_image is found but chatlet_title is not, id equals R.id.chatlet_title
    // and the message ends with that resource name.
    missingId: {
      id = R.id.chatlet_image;
      ImageView chatletImage = ViewBindings.findChildViewById(rootView, id);
      if (chatletImage == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root is cast here. This runs after
      // chatlet_image has been found, and a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout chatletInfoParent = (LinearLayout) rootView;

      id = R.id.chatlet_title;
      FontTextView chatletTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatletTitle == null) {
        break missingId;
      }

      id = R.id.fl_image_container;
      FrameLayout flImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (flImageContainer == null) {
        break missingId;
      }

      id = R.id.ll_tag_container;
      LinearLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tag_progress_bar;
      CircularProgressIndicator tagProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tagProgressBar == null) {
        break missingId;
      }

      id = R.id.tag_text;
      FontTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.tv_tag_icon;
      TextView tvTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTagIcon == null) {
        break missingId;
      }

      return new ChatletInfoParentBinding((LinearLayout) rootView, chatletImage, chatletInfoParent,
          chatletTitle, flImageContainer, llTagContainer, separator, tagProgressBar, tagText,
          tvTagIcon);
    }
    // Reached only via a break that follows an assignment to id, so id always names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
