/*
 * Binds the item_chat_upload_scanner layout, whose root is a CardView, and exposes its scanner
 * icon and scanner container views as final fields. The inflate overloads inflate the layout and
 * pass its root to bind. Bind looks up the two children in order and builds the binding only when
 * both are present; otherwise it throws a NullPointerException that names the first missing one.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ItemChatUploadScannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView scannerIcon;

  @NonNull
  public final RelativeLayout scannerParent;

  /**
   * Private, so every instance comes from bind with both children already found.
   */
  private ItemChatUploadScannerBinding(@NonNull CardView rootView, @NonNull ImageView scannerIcon,
      @NonNull RelativeLayout scannerParent) {
    this.rootView = rootView;
    this.scannerIcon = scannerIcon;
    this.scannerParent = scannerParent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatUploadScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatUploadScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params. Attaching happens by hand,
    // and a null parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_chat_upload_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUploadScannerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // If scanner_icon is missing, id still holds R.id.scanner_icon when the block is left, so the
    // message names it and scanner_parent is never checked.
    missingId: {
      id = R.id.scanner_icon;
      ImageView scannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (scannerIcon == null) {
        break missingId;
      }

      id = R.id.scanner_parent;
      RelativeLayout scannerParent = ViewBindings.findChildViewById(rootView, id);
      if (scannerParent == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type throws a
      // ClassCastException here.
      return new ItemChatUploadScannerBinding((CardView) rootView, scannerIcon, scannerParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
