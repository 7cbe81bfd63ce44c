/*
 * Binds the item_formatted_typelist layout, a LinearLayout root with one TextView, by inflating
 * the tree and passing its root to bind, which finds the text view by id or throws.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ItemFormattedTypelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formattedListItemText;

  private ItemFormattedTypelistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formattedListItemText) {
    this.rootView = rootView;
    this.formattedListItemText = formattedListItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormattedTypelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormattedTypelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so the view returned is the layout root. When attach is
    // requested, addView runs on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_formatted_typelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormattedTypelistBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The only lookup is formatted_list_item_text. If it fails, id already holds that id when the
    // throw below reads it.
    missingId: {
      id = R.id.formatted_list_item_text;
      TextView formattedListItemText = ViewBindings.findChildViewById(rootView, id);
      if (formattedListItemText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemFormattedTypelistBinding((LinearLayout) rootView, formattedListItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
