/*
 * Binds the cliq_item_usersuggestion layout to seven typed child views: two RelativeLayouts, two
 * TextViews, a FontTextView and two ImageViews. Callers go through inflate, which builds the tree
 * and passes it to bind, or they call bind directly on a view that is already inflated. bind looks
 * up each child in a fixed order and creates an instance only when all seven are found. The fields
 * are final, so one instance stays tied to one view tree.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemUsersuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView suggestionDesc;

  @NonNull
  public final RelativeLayout suggestionHeader;

  @NonNull
  public final FontTextView suggestionHeadertext;

  @NonNull
  public final ImageView suggestionImg;

  @NonNull
  public final TextView suggestionTitle;

  @NonNull
  public final RelativeLayout suggestionTitleParent;

  @NonNull
  public final ImageView suggestionstatus;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private CliqItemUsersuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView suggestionDesc, @NonNull RelativeLayout suggestionHeader,
      @NonNull FontTextView suggestionHeadertext, @NonNull ImageView suggestionImg,
      @NonNull TextView suggestionTitle, @NonNull RelativeLayout suggestionTitleParent,
      @NonNull ImageView suggestionstatus) {
    this.rootView = rootView;
    this.suggestionDesc = suggestionDesc;
    this.suggestionHeader = suggestionHeader;
    this.suggestionHeadertext = suggestionHeadertext;
    this.suggestionImg = suggestionImg;
    this.suggestionTitle = suggestionTitle;
    this.suggestionTitleParent = suggestionTitleParent;
    this.suggestionstatus = suggestionstatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemUsersuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemUsersuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to produce layout params for the root. Attaching
    // happens below, so the returned binding's root is the inflated LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.cliq_item_usersuggestion, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemUsersuggestionBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the labeled block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in field order, so the reported ID is the first missing one. For example, if
      // suggestion_desc is present but suggestion_header is absent, id holds suggestion_header at
      // the break and the later children are never searched.
      id = R.id.suggestion_desc;
      TextView suggestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (suggestionDesc == null) {
        break missingId;
      }

      id = R.id.suggestion_header;
      RelativeLayout suggestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (suggestionHeader == null) {
        break missingId;
      }

      id = R.id.suggestion_headertext;
      FontTextView suggestionHeadertext = ViewBindings.findChildViewById(rootView, id);
      if (suggestionHeadertext == null) {
        break missingId;
      }

      id = R.id.suggestion_img;
      ImageView suggestionImg = ViewBindings.findChildViewById(rootView, id);
      if (suggestionImg == null) {
        break missingId;
      }

      id = R.id.suggestion_title;
      TextView suggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTitle == null) {
        break missingId;
      }

      id = R.id.suggestion_title_parent;
      RelativeLayout suggestionTitleParent = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTitleParent == null) {
        break missingId;
      }

      id = R.id.suggestionstatus;
      ImageView suggestionstatus = ViewBindings.findChildViewById(rootView, id);
      if (suggestionstatus == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a view of another type throws
      // ClassCastException here even when every child was found.
      return new CliqItemUsersuggestionBinding((LinearLayout) rootView, suggestionDesc,
          suggestionHeader, suggestionHeadertext, suggestionImg, suggestionTitle,
          suggestionTitleParent, suggestionstatus);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
