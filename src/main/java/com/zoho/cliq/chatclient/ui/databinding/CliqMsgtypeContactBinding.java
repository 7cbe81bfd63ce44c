/*
 * Binds the cliq_msgtype_contact layout, whose root is a LinearLayout holding a contact image,
 * name, number, card and split line. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds the five views by id and builds the binding only if all of them exist;
 * otherwise it throws NullPointerException naming the first id that is absent.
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

public final class CliqMsgtypeContactBinding implements ViewBinding {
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

  private CliqMsgtypeContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView contactImage,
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
  public static CliqMsgtypeContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params, since the inflater never attaches; when attachToParent is
   * true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static CliqMsgtypeContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_msgtype_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order contact_image, contact_name, contact_no, curved_card_view,
   * thread_split_line; if contact_name is absent, that name is reported and the last three are
   * never looked up.
   */
  @NonNull
  public static CliqMsgtypeContactBinding bind(@NonNull View rootView) {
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

      // The root cast runs only after every child has been found, so a root of the wrong type is
      // reported with ClassCastException only once all ids check out.
      return new CliqMsgtypeContactBinding((LinearLayout) rootView, contactImage, contactName,
          contactNo, curvedCardView, threadSplitLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
