/*
 * Binds the cliq_orggroupitemlayout layout: a LinearLayout root with a CustomCheckBox, two
 * RelativeLayouts, two FontTextViews and an ImageView. The two inflate overloads create the view
 * tree and feed it into bind. bind looks up all six children by id in one fixed order and builds
 * the binding only when every lookup succeeds. Fields are final, and the private constructor means
 * callers can get an instance only through inflate or bind.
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

public final class CliqOrggroupitemlayoutBinding implements ViewBinding {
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

  private CliqOrggroupitemlayoutBinding(@NonNull LinearLayout rootView,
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
  public static CliqOrggroupitemlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqOrggroupitemlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating detached lets LayoutInflater build layout params from parent,
    // yet still returns the layout root itself. attachToParent true with a null parent would throw
    // at addView.
    View root = inflater.inflate(R.layout.cliq_orggroupitemlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqOrggroupitemlayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order matters only for the error. With orggroupcheckbox present but orggroupcheckboxparent
    // and orggroupdesc both absent, the thrown message names orggroupcheckboxparent.
    missingId: {
      id = R.id.orggroupcheckbox;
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

      // The LinearLayout cast fails with ClassCastException for a root of another type, after all
      // six lookups have already succeeded.
      return new CliqOrggroupitemlayoutBinding((LinearLayout) rootView, orggroupcheckbox,
          orggroupcheckboxparent, orggroupdesc, orggroupdetailslayout, orggroupname, orggroupphoto);
    }
    // Reached only through a break, so id always holds one of the six layout ids, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
