/*
 * Binds the contact-message layout. It exposes the LinearLayout root and four required children:
 * an image, two text views and a card, plus a split-line view. The inflate methods create the tree
 * and pass it to bind, which either builds the binding or throws a NullPointerException naming the
 * first missing id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MsgtypeContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final FontTextView contactName;

  @NonNull
  public final FontTextView contactNo;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final View threadSplitLine;

  /**
   * Called only from bind once all five lookups have returned non-null views, so no field is ever
   * null.
   */
  private MsgtypeContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView contactImage,
      @NonNull FontTextView contactName, @NonNull FontTextView contactNo,
      @NonNull CardView curvedCardView, @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.contactImage = contactImage;
    this.contactName = contactName;
    this.contactNo = contactNo;
    this.curvedCardView = curvedCardView;
    this.threadSplitLine = threadSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgtypeContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call so the returned view is the new root rather than the
    // parent; a true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.msgtype_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order contact_image, contact_name, contact_no, curved_card_view,
   * thread_split_line, and only descendants of rootView are searched.
   */
  @NonNull
  public static MsgtypeContactBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.contact_image;
      ImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_name;
      FontTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_no;
      FontTextView contactNo = ViewBindings.findChildViewById(rootView, id);
      if (contactNo == null) {
        break missingId;
      }

      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws a ClassCastException here after all
      // lookups have passed.
      return new MsgtypeContactBinding((LinearLayout) rootView, contactImage, contactName, contactNo,
          curvedCardView, threadSplitLine);
    }
    // Example: if contact_image and contact_name are found but contact_no is not, id still holds
    // R.id.contact_no, and that name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
