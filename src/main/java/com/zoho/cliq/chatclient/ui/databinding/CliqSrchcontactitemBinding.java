/*
 * Binds the cliq_srchcontactitem row layout to typed fields under a RelativeLayout root: a contact
 * row with photo, status icon, name, message line and a check box. inflate produces the view tree
 * and passes it to bind, which looks up each of ten required children by id in a fixed order. The
 * binding is built only if every one of them is present. One child is an included layout, exposed
 * not as a view but as a CliqProfilecheckinparentBinding bound from the found view. Any absent
 * child ends the bind with a NullPointerException naming that id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqSrchcontactitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomCheckBox contactcheckbox;

  @NonNull
  public final RelativeLayout contactcheckboxparent;

  /**
   * Holds the binding of the included block, not its root view; that block's views are reached
   * through this object.
   */
  @NonNull
  public final CliqProfilecheckinparentBinding profilecheckinparent;

  @NonNull
  public final ImageView searchContactStatusIcon;

  @NonNull
  public final TitleTextView srchcontactname;

  @NonNull
  public final RelativeLayout srchcontactparent;

  @NonNull
  public final LinearLayout srchcontactparentroot;

  @NonNull
  public final ImageView srchcontactphoto;

  @NonNull
  public final FrameLayout srchcontactphotolayout;

  @NonNull
  public final SubTitleTextView srchcontactsmsg;

  private CliqSrchcontactitemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomCheckBox contactcheckbox, @NonNull RelativeLayout contactcheckboxparent,
      @NonNull CliqProfilecheckinparentBinding profilecheckinparent,
      @NonNull ImageView searchContactStatusIcon, @NonNull TitleTextView srchcontactname,
      @NonNull RelativeLayout srchcontactparent, @NonNull LinearLayout srchcontactparentroot,
      @NonNull ImageView srchcontactphoto, @NonNull FrameLayout srchcontactphotolayout,
      @NonNull SubTitleTextView srchcontactsmsg) {
    this.rootView = rootView;
    this.contactcheckbox = contactcheckbox;
    this.contactcheckboxparent = contactcheckboxparent;
    this.profilecheckinparent = profilecheckinparent;
    this.searchContactStatusIcon = searchContactStatusIcon;
    this.srchcontactname = srchcontactname;
    this.srchcontactparent = srchcontactparent;
    this.srchcontactparentroot = srchcontactparentroot;
    this.srchcontactphoto = srchcontactphoto;
    this.srchcontactphotolayout = srchcontactphotolayout;
    this.srchcontactsmsg = srchcontactsmsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqSrchcontactitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqSrchcontactitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent while
    // leaving the add to the caller's flag; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_srchcontactitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqSrchcontactitemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the child that was not
    // found; checks stop at the first absent child.
    missingId: {
      id = R.id.contactcheckbox;
      CustomCheckBox contactcheckbox = ViewBindings.findChildViewById(rootView, id);
      if (contactcheckbox == null) {
        break missingId;
      }

      id = R.id.contactcheckboxparent;
      RelativeLayout contactcheckboxparent = ViewBindings.findChildViewById(rootView, id);
      if (contactcheckboxparent == null) {
        break missingId;
      }

      id = R.id.profilecheckinparent;
      // Looked up as a plain View because its typed form comes from the included layout's own
      // binding; this null check guards only its presence.
      View profilecheckinparent = ViewBindings.findChildViewById(rootView, id);
      if (profilecheckinparent == null) {
        break missingId;
      }
      // Any exception from this nested bind is thrown from here, ahead of the checks for the
      // children that follow.
      CliqProfilecheckinparentBinding binding_profilecheckinparent = CliqProfilecheckinparentBinding.bind(profilecheckinparent);

      id = R.id.searchContactStatusIcon;
      ImageView searchContactStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchContactStatusIcon == null) {
        break missingId;
      }

      id = R.id.srchcontactname;
      TitleTextView srchcontactname = ViewBindings.findChildViewById(rootView, id);
      if (srchcontactname == null) {
        break missingId;
      }

      id = R.id.srchcontactparent;
      RelativeLayout srchcontactparent = ViewBindings.findChildViewById(rootView, id);
      if (srchcontactparent == null) {
        break missingId;
      }

      id = R.id.srchcontactparentroot;
      LinearLayout srchcontactparentroot = ViewBindings.findChildViewById(rootView, id);
      if (srchcontactparentroot == null) {
        break missingId;
      }

      id = R.id.srchcontactphoto;
      ImageView srchcontactphoto = ViewBindings.findChildViewById(rootView, id);
      if (srchcontactphoto == null) {
        break missingId;
      }

      id = R.id.srchcontactphotolayout;
      FrameLayout srchcontactphotolayout = ViewBindings.findChildViewById(rootView, id);
      if (srchcontactphotolayout == null) {
        break missingId;
      }

      id = R.id.srchcontactsmsg;
      SubTitleTextView srchcontactsmsg = ViewBindings.findChildViewById(rootView, id);
      if (srchcontactsmsg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException; the nested
      // binding, not the included view, goes into the profilecheckinparent field.
      return new CliqSrchcontactitemBinding((RelativeLayout) rootView, contactcheckbox,
          contactcheckboxparent, binding_profilecheckinparent, searchContactStatusIcon,
          srchcontactname, srchcontactparent, srchcontactparentroot, srchcontactphoto,
          srchcontactphotolayout, srchcontactsmsg);
    }
    // Reached only through a break; getResourceName turns the recorded id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
