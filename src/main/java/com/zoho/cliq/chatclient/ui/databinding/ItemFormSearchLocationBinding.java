/*
 * Binds the item_form_search_location layout, a LinearLayout root with an ImageView and a
 * FontTextView. inflate builds the tree and bind finds both views by id, in that order, or throws
 * naming the first one missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemFormSearchLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchLocationIcon;

  @NonNull
  public final FontTextView searchLocationTitle;

  private ItemFormSearchLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchLocationIcon, @NonNull FontTextView searchLocationTitle) {
    this.rootView = rootView;
    this.searchLocationIcon = searchLocationIcon;
    this.searchLocationTitle = searchLocationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving layout params to whoever adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate must not attach here: with attach true it would return the parent, and the cast in
    // bind would act on the wrong view. A requested attach is done by addView instead, so parent
    // must be non-null then.
    View root = inflater.inflate(R.layout.item_form_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSearchLocationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // If the icon is missing, id is R.id.search_location_icon and the title is never looked up. If
    // only the title is missing, id is R.id.search_location_title.
    missingId: {
      id = R.id.search_location_icon;
      ImageView searchLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationIcon == null) {
        break missingId;
      }

      id = R.id.search_location_title;
      FontTextView searchLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationTitle == null) {
        break missingId;
      }

      return new ItemFormSearchLocationBinding((LinearLayout) rootView, searchLocationIcon,
          searchLocationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
