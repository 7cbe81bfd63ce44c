/*
 * Binds the main formatted-message layout: a LinearLayout root with a title and a message
 * FontTextView, a buttons RecyclerView, big and small ImageViews, a broken-image ImageView and a
 * RelativeLayout named formmatedImageHolder. inflate builds the view tree from
 * cliq_item_formattedmsg_main and passes its root to bind. bind resolves all seven children in
 * turn and builds the binding only when none is missing. The fields are final and public, so
 * callers read them directly after binding, and nothing here changes them.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class CliqItemFormattedmsgMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a layout with a root
   * of another type throws ClassCastException after all seven lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brokenImageMain;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final ImageView formattedOriginalImageBig;

  @NonNull
  public final ImageView formattedOriginalImageSmall;

  @NonNull
  public final FontTextView formattedOriginalMsg;

  @NonNull
  public final FontTextView formattedOriginalTitle;

  @NonNull
  public final RelativeLayout formmatedImageHolder;

  private CliqItemFormattedmsgMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView brokenImageMain, @NonNull RecyclerView buttonsView,
      @NonNull ImageView formattedOriginalImageBig,
      @NonNull ImageView formattedOriginalImageSmall, @NonNull FontTextView formattedOriginalMsg,
      @NonNull FontTextView formattedOriginalTitle, @NonNull RelativeLayout formmatedImageHolder) {
    this.rootView = rootView;
    this.brokenImageMain = brokenImageMain;
    this.buttonsView = buttonsView;
    this.formattedOriginalImageBig = formattedOriginalImageBig;
    this.formattedOriginalImageSmall = formattedOriginalImageSmall;
    this.formattedOriginalMsg = formattedOriginalMsg;
    this.formattedOriginalTitle = formattedOriginalTitle;
    this.formmatedImageHolder = formmatedImageHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemFormattedmsgMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemFormattedmsgMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens in the addView
    // call below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_item_formattedmsg_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemFormattedmsgMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // Lookups follow the constructor's argument order, and the first null ends the block: a layout
    // lacking only formmated_image_holder passes six lookups, and the message then names
    // formmated_image_holder.
    missingId: {
      id = R.id.broken_image_main;
      // The generic result is cast to ImageView at this assignment, so a view of an unrelated
      // class under this id throws ClassCastException rather than breaking to the message.
      ImageView brokenImageMain = ViewBindings.findChildViewById(rootView, id);
      if (brokenImageMain == null) {
        break missingId;
      }

      id = R.id.buttons_view;
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.formatted_original_image_big;
      ImageView formattedOriginalImageBig = ViewBindings.findChildViewById(rootView, id);
      if (formattedOriginalImageBig == null) {
        break missingId;
      }

      id = R.id.formatted_original_image_small;
      ImageView formattedOriginalImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (formattedOriginalImageSmall == null) {
        break missingId;
      }

      id = R.id.formatted_original_msg;
      FontTextView formattedOriginalMsg = ViewBindings.findChildViewById(rootView, id);
      if (formattedOriginalMsg == null) {
        break missingId;
      }

      id = R.id.formatted_original_title;
      FontTextView formattedOriginalTitle = ViewBindings.findChildViewById(rootView, id);
      if (formattedOriginalTitle == null) {
        break missingId;
      }

      id = R.id.formmated_image_holder;
      RelativeLayout formmatedImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (formmatedImageHolder == null) {
        break missingId;
      }

      return new CliqItemFormattedmsgMainBinding((LinearLayout) rootView, brokenImageMain,
          buttonsView, formattedOriginalImageBig, formattedOriginalImageSmall,
          formattedOriginalMsg, formattedOriginalTitle, formmatedImageHolder);
    }
    // Reached only through break; id holds the last lookup attempted, which is the one that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
