/*
 * Connects an inflated location message layout to typed references for its map card, map image,
 * place name and address text. inflate builds the layout from cliq_msgtype_location and passes the
 * root to bind. bind looks up each of the eight children in turn and builds the binding only if
 * all are present. Otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Every field is set once by bind and stays non-null for the life of the binding.
 */
public final class CliqMsgtypeLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final FontTextView locName;

  @NonNull
  public final FontTextView locPlace;

  @NonNull
  public final RelativeLayout mapDetailsHolder;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final RelativeLayout mapImageHolder;

  @NonNull
  public final LinearLayout mapParent;

  @NonNull
  public final View threadSplitLine;

  private CliqMsgtypeLocationBinding(@NonNull LinearLayout rootView,
      @NonNull CardView curvedCardView, @NonNull FontTextView locName,
      @NonNull FontTextView locPlace, @NonNull RelativeLayout mapDetailsHolder,
      @NonNull ImageView mapImage, @NonNull RelativeLayout mapImageHolder,
      @NonNull LinearLayout mapParent, @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.curvedCardView = curvedCardView;
    this.locName = locName;
    this.locPlace = locPlace;
    this.mapDetailsHolder = mapDetailsHolder;
    this.mapImage = mapImage;
    this.mapImageHolder = mapImageHolder;
    this.mapParent = mapParent;
    this.threadSplitLine = threadSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMsgtypeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgtypeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches manually below, so the root becomes a child
    // of the parent only when the caller asks for it.
    View root = inflater.inflate(R.layout.cliq_msgtype_location, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order sets which id is reported when several are missing. For example, with both
   * loc_place and map_image absent, loc_place is named because it is checked third and map_image
   * fifth.
   */
  @NonNull
  public static CliqMsgtypeLocationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.loc_name;
      FontTextView locName = ViewBindings.findChildViewById(rootView, id);
      if (locName == null) {
        break missingId;
      }

      id = R.id.loc_place;
      FontTextView locPlace = ViewBindings.findChildViewById(rootView, id);
      if (locPlace == null) {
        break missingId;
      }

      id = R.id.map_details_holder;
      RelativeLayout mapDetailsHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapDetailsHolder == null) {
        break missingId;
      }

      id = R.id.map_image;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.map_image_holder;
      RelativeLayout mapImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapImageHolder == null) {
        break missingId;
      }

      id = R.id.map_parent;
      // Looked up by id as a separate child, so it is a different view from the root even though
      // both are LinearLayouts.
      LinearLayout mapParent = ViewBindings.findChildViewById(rootView, id);
      if (mapParent == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new CliqMsgtypeLocationBinding((LinearLayout) rootView, curvedCardView, locName,
          locPlace, mapDetailsHolder, mapImage, mapImageHolder, mapParent, threadSplitLine);
    }
    // Reached only by breaking out of the block, with id still holding the value of the lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
