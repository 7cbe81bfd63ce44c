/*
 * Holds typed references to the six views of the org group item layout, so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.orggroupitemlayout and pass it to bind. bind finds every required child, stops at the
 * first one absent, and otherwise builds the instance through the private constructor. The fields
 * are final, so a binding stays tied to the single tree it was made from, and getRoot returns that
 * tree's LinearLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class OrggroupitemlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox orggroupcheckbox;

  @NonNull
  public final RelativeLayout orggroupcheckboxparent;

  @NonNull
  public final FontTextView orggroupdesc;

  @NonNull
  public final RelativeLayout orggroupdetailslayout;

  @NonNull
  public final FontTextView orggroupname;

  @NonNull
  public final ImageView orggroupphoto;

  private OrggroupitemlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox orggroupcheckbox, @NonNull RelativeLayout orggroupcheckboxparent,
      @NonNull FontTextView orggroupdesc, @NonNull RelativeLayout orggroupdetailslayout,
      @NonNull FontTextView orggroupname, @NonNull ImageView orggroupphoto) {
    this.rootView = rootView;
    this.orggroupcheckbox = orggroupcheckbox;
    this.orggroupcheckboxparent = orggroupcheckboxparent;
    this.orggroupdesc = orggroupdesc;
    this.orggroupdetailslayout = orggroupdetailslayout;
    this.orggroupname = orggroupname;
    this.orggroupphoto = orggroupphoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrggroupitemlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root gets no layout params from a parent
    // and the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrggroupitemlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the inflated root while the parent still
    // supplies layout params; attaching through the inflater would return the parent instead,
    // which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.orggroupitemlayout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrggroupitemlayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that was not
    // found, and the later lookups are skipped.
    missingId: {
      id = R.id.orggroupcheckbox;
      // findChildViewById searches the views below rootView, not rootView itself.
      CustomCheckBox orggroupcheckbox = ViewBindings.findChildViewById(rootView, id);
      if (orggroupcheckbox == null) {
        break missingId;
      }

      id = R.id.orggroupcheckboxparent;
      RelativeLayout orggroupcheckboxparent = ViewBindings.findChildViewById(rootView, id);
      if (orggroupcheckboxparent == null) {
        break missingId;
      }

      id = R.id.orggroupdesc;
      FontTextView orggroupdesc = ViewBindings.findChildViewById(rootView, id);
      if (orggroupdesc == null) {
        break missingId;
      }

      id = R.id.orggroupdetailslayout;
      RelativeLayout orggroupdetailslayout = ViewBindings.findChildViewById(rootView, id);
      if (orggroupdetailslayout == null) {
        break missingId;
      }

      id = R.id.orggroupname;
      FontTextView orggroupname = ViewBindings.findChildViewById(rootView, id);
      if (orggroupname == null) {
        break missingId;
      }

      id = R.id.orggroupphoto;
      ImageView orggroupphoto = ViewBindings.findChildViewById(rootView, id);
      if (orggroupphoto == null) {
        break missingId;
      }

      return new OrggroupitemlayoutBinding((LinearLayout) rootView, orggroupcheckbox,
          orggroupcheckboxparent, orggroupdesc, orggroupdetailslayout, orggroupname,
          orggroupphoto);
    }
    // Example: if the check box and its parent exist but orggroupdesc does not, id holds
    // R.id.orggroupdesc at the break and the message ends with its resource name, id/orggroupdesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
