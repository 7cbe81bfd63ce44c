/*
 * Binds the item_formatted_labellist layout, a LinearLayout root holding two FontTextViews,
 * keyview and valueview. inflate creates the tree and bind resolves both by id, returning a holder
 * only when both exist.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemFormattedLabellistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView keyview;

  @NonNull
  public final FontTextView valueview;

  /**
   * Private, so every instance has passed the lookups in bind.
   */
  private ItemFormattedLabellistBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView keyview, @NonNull FontTextView valueview) {
    this.rootView = rootView;
    this.keyview = keyview;
    this.valueview = valueview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormattedLabellistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormattedLabellistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the layout root that bind casts. When attachToParent
    // is true the root is added by hand, so parent must not be null.
    View root = inflater.inflate(R.layout.item_formatted_labellist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormattedLabellistBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // keyview is checked first, so when both are missing the error names R.id.keyview. The break
    // leaves id at whichever lookup failed.
    missingId: {
      id = R.id.keyview;
      FontTextView keyview = ViewBindings.findChildViewById(rootView, id);
      if (keyview == null) {
        break missingId;
      }

      id = R.id.valueview;
      FontTextView valueview = ViewBindings.findChildViewById(rootView, id);
      if (valueview == null) {
        break missingId;
      }

      return new ItemFormattedLabellistBinding((LinearLayout) rootView, keyview, valueview);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
