/*
 * Gives typed, non-null references to the views of the contact list row layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or call bind on a view tree they already hold. bind resolves each required
 * view ID once and stores the result in public final fields, so later code never repeats the
 * lookups. If any required view is absent, bind throws instead of returning a partly filled
 * binding.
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
import com.zoho.cliq.chatclient.ui.views.CustomCheckBoxAdd;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ContactlistitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout condetailslayout;

  @NonNull
  public final RelativeLayout contactaddparent;

  @NonNull
  public final ImageView contactaddparentimage;

  @NonNull
  public final CustomCheckBox contactcheckbox;

  @NonNull
  public final CustomCheckBoxAdd contactcheckboxadd;

  @NonNull
  public final RelativeLayout contactcheckboxparent;

  @NonNull
  public final FontTextView contactname;

  @NonNull
  public final ImageView contactphoto;

  @NonNull
  public final FontTextView contactsmsg;

  @NonNull
  public final ImageView contactstatus;

  @NonNull
  public final LinearLayout contentParent;

  /**
   * Typed as plain View, so any view class in the layout with this ID satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FontTextView headerSegment;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ContactlistitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout condetailslayout, @NonNull RelativeLayout contactaddparent,
      @NonNull ImageView contactaddparentimage, @NonNull CustomCheckBox contactcheckbox,
      @NonNull CustomCheckBoxAdd contactcheckboxadd,
      @NonNull RelativeLayout contactcheckboxparent, @NonNull FontTextView contactname,
      @NonNull ImageView contactphoto, @NonNull FontTextView contactsmsg,
      @NonNull ImageView contactstatus, @NonNull LinearLayout contentParent, @NonNull View divider,
      @NonNull FontTextView headerSegment) {
    this.rootView = rootView;
    this.condetailslayout = condetailslayout;
    this.contactaddparent = contactaddparent;
    this.contactaddparentimage = contactaddparentimage;
    this.contactcheckbox = contactcheckbox;
    this.contactcheckboxadd = contactcheckboxadd;
    this.contactcheckboxparent = contactcheckboxparent;
    this.contactname = contactname;
    this.contactphoto = contactphoto;
    this.contactsmsg = contactsmsg;
    this.contactstatus = contactstatus;
    this.contentParent = contentParent;
    this.divider = divider;
    this.headerSegment = headerSegment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout attributes cannot be resolved against a container; use the
   * three-argument form when the row will sit inside a known ViewGroup.
   */
  @NonNull
  public static ContactlistitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactlistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent is passed only so the root gets layout params
    // built by that parent. Attaching is done separately below so that bind always receives the
    // inflated root, not the parent, which LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.contactlistitem, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactlistitemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails and control leaves the block it
    // still names the view that was not found.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the
    // exception below; only a complete set of views reaches the return.
    missingId: {
      id = R.id.condetailslayout;
      // Lookups run in this fixed order and stop at the first miss, so only the first absent ID is
      // reported. For example, if both contactphoto and divider are missing, only contactphoto is
      // named.
      LinearLayout condetailslayout = ViewBindings.findChildViewById(rootView, id);
      if (condetailslayout == null) {
        break missingId;
      }

      id = R.id.contactaddparent;
      RelativeLayout contactaddparent = ViewBindings.findChildViewById(rootView, id);
      if (contactaddparent == null) {
        break missingId;
      }

      id = R.id.contactaddparentimage;
      ImageView contactaddparentimage = ViewBindings.findChildViewById(rootView, id);
      if (contactaddparentimage == null) {
        break missingId;
      }

      id = R.id.contactcheckbox;
      CustomCheckBox contactcheckbox = ViewBindings.findChildViewById(rootView, id);
      if (contactcheckbox == null) {
        break missingId;
      }

      id = R.id.contactcheckboxadd;
      CustomCheckBoxAdd contactcheckboxadd = ViewBindings.findChildViewById(rootView, id);
      if (contactcheckboxadd == null) {
        break missingId;
      }

      id = R.id.contactcheckboxparent;
      RelativeLayout contactcheckboxparent = ViewBindings.findChildViewById(rootView, id);
      if (contactcheckboxparent == null) {
        break missingId;
      }

      id = R.id.contactname;
      FontTextView contactname = ViewBindings.findChildViewById(rootView, id);
      if (contactname == null) {
        break missingId;
      }

      id = R.id.contactphoto;
      ImageView contactphoto = ViewBindings.findChildViewById(rootView, id);
      if (contactphoto == null) {
        break missingId;
      }

      id = R.id.contactsmsg;
      FontTextView contactsmsg = ViewBindings.findChildViewById(rootView, id);
      if (contactsmsg == null) {
        break missingId;
      }

      id = R.id.contactstatus;
      ImageView contactstatus = ViewBindings.findChildViewById(rootView, id);
      if (contactstatus == null) {
        break missingId;
      }

      id = R.id.content_parent;
      LinearLayout contentParent = ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_segment;
      FontTextView headerSegment = ViewBindings.findChildViewById(rootView, id);
      if (headerSegment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child ID was found.
      return new ContactlistitemBinding((LinearLayout) rootView, condetailslayout,
          contactaddparent, contactaddparentimage, contactcheckbox, contactcheckboxadd,
          contactcheckboxparent, contactname, contactphoto, contactsmsg, contactstatus,
          contentParent, divider, headerSegment);
    }
    // getResourceName turns the numeric ID into its package:id/entry form, so a missing
    // contactname yields a message ending in :id/contactname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
