/*
 * Holds the views of the image item layout. inflate builds item_formattedmsg_images and passes the
 * root to bind, which finds the buttons RecyclerView, the title and the images RecyclerView and
 * stores them in final public fields. Instances come only from bind, so each field is set once and
 * never null.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemFormattedmsgImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final FontTextView formattedImageTitle;

  @NonNull
  public final RecyclerView imagesView;

  private ItemFormattedmsgImagesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonsView, @NonNull FontTextView formattedImageTitle,
      @NonNull RecyclerView imagesView) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.formattedImageTitle = formattedImageTitle;
    this.imagesView = imagesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormattedmsgImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormattedmsgImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_formattedmsg_images, parent, false);
    // The inflater was told not to attach, so attaching happens only here; parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormattedmsgImagesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.buttons_view;
      // Checked first, so a layout missing both buttons_view and images_view reports buttons_view.
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.formatted_image_title;
      FontTextView formattedImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (formattedImageTitle == null) {
        break missingId;
      }

      id = R.id.images_view;
      RecyclerView imagesView = ViewBindings.findChildViewById(rootView, id);
      if (imagesView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot returns.
      return new ItemFormattedmsgImagesBinding((LinearLayout) rootView, buttonsView,
          formattedImageTitle, imagesView);
    }
    // getResourceName gives the full package:type/entry name of the id found missing, and that
    // name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
