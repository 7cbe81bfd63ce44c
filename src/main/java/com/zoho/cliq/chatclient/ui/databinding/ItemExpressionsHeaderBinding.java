/*
 * Binds the item_expressions_header layout, whose RelativeLayout root holds one TitleTextView.
 * inflate creates the tree and bind finds that view or throws, so a returned instance always has
 * both references set.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class ItemExpressionsHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleTextView expressionsHeaderItemText;

  /**
   * Private constructor, so instances come only from bind once the text view has been found.
   */
  private ItemExpressionsHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView expressionsHeaderItemText) {
    this.rootView = rootView;
    this.expressionsHeaderItemText = expressionsHeaderItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpressionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpressionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent set layout params while inflate still
    // returns this layout's root. attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_expressions_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpressionsHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // If the one lookup fails, control jumps past the return and the throw names
    // R.id.expressions_header_item_text.
    missingId: {
      id = R.id.expressions_header_item_text;
      TitleTextView expressionsHeaderItemText = ViewBindings.findChildViewById(rootView, id);
      if (expressionsHeaderItemText == null) {
        break missingId;
      }

      return new ItemExpressionsHeaderBinding((RelativeLayout) rootView, expressionsHeaderItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
