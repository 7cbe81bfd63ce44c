/*
 * Binds the item_contact_preview layout: inflate creates the view tree, and bind collects its desc
 * and title text views and an AppCompat check box, returning them with the LinearLayout root or
 * throwing when one is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ItemContactPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final AppCompatCheckBox selectionbox;

  @NonNull
  public final TextView title;

  private ItemContactPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull AppCompatCheckBox selectionbox, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.selectionbox = selectionbox;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root that bind expects.
    // A supplied parent still sets layout params, and attachToParent true needs that parent to be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_contact_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactPreviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Breaking out skips the return and leaves id at the failed lookup. With desc present but
    // selectionbox absent, the error names R.id.selectionbox and title is never looked up.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.selectionbox;
      AppCompatCheckBox selectionbox = ViewBindings.findChildViewById(rootView, id);
      if (selectionbox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemContactPreviewBinding((LinearLayout) rootView, desc, selectionbox, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
