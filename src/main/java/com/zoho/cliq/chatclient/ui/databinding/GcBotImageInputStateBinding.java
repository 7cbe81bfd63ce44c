/*
 * Binds the views of the gc_bot_image_input_state layout into one object, with one public field
 * per view. Both inflate overloads build the layout and pass the new root to bind. bind finds each
 * child view by id, in the order the fields are declared, and throws a NullPointerException naming
 * the first id it cannot find. The root RelativeLayout also serves as imageInputCard, so those two
 * fields refer to the same view. Instances come only from these static factories.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class GcBotImageInputStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout imageCenterBtn;

  @NonNull
  public final ImageView imageCenterIcon;

  /**
   * This view is not looked up by id: bind assigns the root itself here, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout imageInputCard;

  @NonNull
  public final CircularProgressView imageProgressbar;

  @NonNull
  public final RelativeLayout imageRemoveButton;

  @NonNull
  public final LinearLayout imageSizeLayout;

  @NonNull
  public final FontTextView imageSizeText;

  @NonNull
  public final FrameLayout imageUploadButton;

  @NonNull
  public final ImageView imageUploadIcon;

  @NonNull
  public final ImageView selectedImage;

  /**
   * Private, so every instance comes from bind after each argument has been found non-null.
   */
  private GcBotImageInputStateBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout imageCenterBtn, @NonNull ImageView imageCenterIcon,
      @NonNull RelativeLayout imageInputCard, @NonNull CircularProgressView imageProgressbar,
      @NonNull RelativeLayout imageRemoveButton, @NonNull LinearLayout imageSizeLayout,
      @NonNull FontTextView imageSizeText, @NonNull FrameLayout imageUploadButton,
      @NonNull ImageView imageUploadIcon, @NonNull ImageView selectedImage) {
    this.rootView = rootView;
    this.imageCenterBtn = imageCenterBtn;
    this.imageCenterIcon = imageCenterIcon;
    this.imageInputCard = imageInputCard;
    this.imageProgressbar = imageProgressbar;
    this.imageRemoveButton = imageRemoveButton;
    this.imageSizeLayout = imageSizeLayout;
    this.imageSizeText = imageSizeText;
    this.imageUploadButton = imageUploadButton;
    this.imageUploadIcon = imageUploadIcon;
    this.selectedImage = selectedImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcBotImageInputStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcBotImageInputStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater uses parent only to build layout params and
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.gc_bot_image_input_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcBotImageInputStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that lookup's id. For
    // example, if image_center_btn is found but image_center_icon is not, id is
    // R.id.image_center_icon when the break runs, and the message below names that resource.
    missingId: {
      id = R.id.image_center_btn;
      FrameLayout imageCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageCenterBtn == null) {
        break missingId;
      }

      id = R.id.image_center_icon;
      ImageView imageCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageCenterIcon == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the card that is the
      // root is taken by a cast. If the root is not a RelativeLayout, this cast throws
      // ClassCastException.
      RelativeLayout imageInputCard = (RelativeLayout) rootView;

      id = R.id.image_progressbar;
      CircularProgressView imageProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (imageProgressbar == null) {
        break missingId;
      }

      id = R.id.image_remove_button;
      RelativeLayout imageRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (imageRemoveButton == null) {
        break missingId;
      }

      id = R.id.image_size_layout;
      LinearLayout imageSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageSizeLayout == null) {
        break missingId;
      }

      id = R.id.image_size_text;
      FontTextView imageSizeText = ViewBindings.findChildViewById(rootView, id);
      if (imageSizeText == null) {
        break missingId;
      }

      id = R.id.image_upload_button;
      FrameLayout imageUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (imageUploadButton == null) {
        break missingId;
      }

      id = R.id.image_upload_icon;
      ImageView imageUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageUploadIcon == null) {
        break missingId;
      }

      id = R.id.selected_image;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      return new GcBotImageInputStateBinding((RelativeLayout) rootView, imageCenterBtn,
          imageCenterIcon, imageInputCard, imageProgressbar, imageRemoveButton, imageSizeLayout,
          imageSizeText, imageUploadButton, imageUploadIcon, selectedImage);
    }
    // This is reached only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
