/*
 * Binds the cliq_profilelayoutbase layout, whose root is a FrameLayout, to typed fields. bind
 * looks up eight descendants in a fixed order and throws a NullPointerException naming the first
 * ID it cannot find. One descendant, profileimagezoomlayout, is not stored as a view. It is passed
 * at once to CliqZchatimagezoomBinding.bind, and the field holds the binding that call returns.
 * Any exception from that nested bind propagates before the lookups after it run, so a fault
 * inside the nested layout can hide a missing view further down this list.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqProfilelayoutbaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabprofilebasebtn;

  @NonNull
  public final FontTextView guestdesc;

  /**
   * Holds the binding built from the descendant with ID profileimagezoomlayout, not that view
   * itself.
   */
  @NonNull
  public final CliqZchatimagezoomBinding profileimagezoomlayout;

  @NonNull
  public final FrameLayout profilelayoutcontainer;

  @NonNull
  public final FontTextView profilename;

  @NonNull
  public final FrameLayout profileouterlayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup and the cast.
   */
  @NonNull
  public final View toolbarSeperator;

  private CliqProfilelayoutbaseBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabprofilebasebtn, @NonNull FontTextView guestdesc,
      @NonNull CliqZchatimagezoomBinding profileimagezoomlayout,
      @NonNull FrameLayout profilelayoutcontainer, @NonNull FontTextView profilename,
      @NonNull FrameLayout profileouterlayout, @NonNull Toolbar toolBar,
      @NonNull View toolbarSeperator) {
    this.rootView = rootView;
    this.fabprofilebasebtn = fabprofilebasebtn;
    this.guestdesc = guestdesc;
    this.profileimagezoomlayout = profileimagezoomlayout;
    this.profilelayoutcontainer = profilelayoutcontainer;
    this.profilename = profilename;
    this.profileouterlayout = profileouterlayout;
    this.toolBar = toolBar;
    this.toolbarSeperator = toolbarSeperator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqProfilelayoutbaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqProfilelayoutbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives this layout's root rather than the parent;
    // attaching happens manually below.
    View root = inflater.inflate(R.layout.cliq_profilelayoutbase, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqProfilelayoutbaseBinding bind(@NonNull View rootView) {
    // Holds the last ID attempted; the throw after the labelled block reports it.
    int id;
    missingId: {
      // findChildViewById searches only the descendants of rootView and returns null if rootView
      // is not a ViewGroup, so a root of any other type fails on this first lookup.
      id = R.id.fabprofilebasebtn;
      FloatingActionButton fabprofilebasebtn = ViewBindings.findChildViewById(rootView, id);
      if (fabprofilebasebtn == null) {
        break missingId;
      }

      id = R.id.guestdesc;
      FontTextView guestdesc = ViewBindings.findChildViewById(rootView, id);
      if (guestdesc == null) {
        break missingId;
      }

      id = R.id.profileimagezoomlayout;
      View profileimagezoomlayout = ViewBindings.findChildViewById(rootView, id);
      if (profileimagezoomlayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If the nested layout is incomplete, the exception comes
      // from there even when later views here are also absent.
      CliqZchatimagezoomBinding binding_profileimagezoomlayout = CliqZchatimagezoomBinding.bind(profileimagezoomlayout);

      id = R.id.profilelayoutcontainer;
      FrameLayout profilelayoutcontainer = ViewBindings.findChildViewById(rootView, id);
      if (profilelayoutcontainer == null) {
        break missingId;
      }

      id = R.id.profilename;
      FontTextView profilename = ViewBindings.findChildViewById(rootView, id);
      if (profilename == null) {
        break missingId;
      }

      id = R.id.profileouterlayout;
      FrameLayout profileouterlayout = ViewBindings.findChildViewById(rootView, id);
      if (profileouterlayout == null) {
        break missingId;
      }

      // The field name toolBar comes from the resource ID tool_bar. Only the ID decides which view
      // is found, so renaming the field alone changes nothing in the lookup.
      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolbar_seperator;
      View toolbarSeperator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeperator == null) {
        break missingId;
      }

      return new CliqProfilelayoutbaseBinding((FrameLayout) rootView, fabprofilebasebtn, guestdesc,
          binding_profileimagezoomlayout, profilelayoutcontainer, profilename, profileouterlayout,
          toolBar, toolbarSeperator);
    }
    // Reached only by a break, when id holds the ID of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
