/*
 * Binds the main formatted-message item. inflate builds item_formattedmsg_main, and bind looks up
 * eight views in a fixed order: three ImageViews, two FontTextViews, a buttons RecyclerView and
 * two RelativeLayouts. The first absent view ends the search and is reported by name in a
 * NullPointerException; only when all eight are found is an instance built with every field set.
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

public final class ItemFormattedmsgMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brokenImageMain;

  @NonNull
  public final RelativeLayout buttonViewParent;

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

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * found.
   */
  private ItemFormattedmsgMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView brokenImageMain, @NonNull RelativeLayout buttonViewParent,
      @NonNull RecyclerView buttonsView, @NonNull ImageView formattedOriginalImageBig,
      @NonNull ImageView formattedOriginalImageSmall, @NonNull FontTextView formattedOriginalMsg,
      @NonNull FontTextView formattedOriginalTitle,
      @NonNull RelativeLayout formmatedImageHolder) {
    this.rootView = rootView;
    this.brokenImageMain = brokenImageMain;
    this.buttonViewParent = buttonViewParent;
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
  public static ItemFormattedmsgMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormattedmsgMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root, which bind needs; when
    // attachToParent is true, addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.item_formattedmsg_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormattedmsgMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in declaration order, so this view is the one reported if several views are
      // absent.
      id = R.id.broken_image_main;
      ImageView brokenImageMain = ViewBindings.findChildViewById(rootView, id);
      if (brokenImageMain == null) {
        break missingId;
      }

      id = R.id.button_view_parent;
      RelativeLayout buttonViewParent = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewParent == null) {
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

      // Last check: reaching the return means all eight lookups above found their view.
      id = R.id.formmated_image_holder;
      RelativeLayout formmatedImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (formmatedImageHolder == null) {
        break missingId;
      }

      // Casting to LinearLayout matches getRoot's return type and throws a ClassCastException for
      // any other root.
      return new ItemFormattedmsgMainBinding((LinearLayout) rootView, brokenImageMain,
          buttonViewParent, buttonsView, formattedOriginalImageBig, formattedOriginalImageSmall,
          formattedOriginalMsg, formattedOriginalTitle, formmatedImageHolder);
    }
    // After a break at, say, the formatted_original_msg check, id equals
    // R.id.formatted_original_msg and the message ends with id/formatted_original_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
