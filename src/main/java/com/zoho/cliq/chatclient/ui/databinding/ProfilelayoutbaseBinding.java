/*
 * Holds typed references to the views of the profilelayoutbase layout, so callers need no id
 * lookups of their own. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up every required child by id in a fixed order and wraps the zoom child in its own nested
 * binding; only then does it build the instance through the private constructor. If any lookup
 * returns null, bind stops at that point and throws with the failed id's name, so it never returns
 * a partly filled binding. All fields are final and set once, so a binding reflects the tree it
 * was bound with.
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

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ProfilelayoutbaseBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to FrameLayout only
   * after all lookups succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabprofilebasebtn;

  @NonNull
  public final FontTextView guestdesc;

  /**
   * Nested binding for the included zoom layout, made by ZchatimagezoomBinding.bind from the child
   * found under this id. That layout's inner views are reached through this field, not directly.
   */
  @NonNull
  public final ZchatimagezoomBinding profileimagezoomlayout;

  @NonNull
  public final FrameLayout profilelayoutcontainer;

  @NonNull
  public final FontTextView profilename;

  @NonNull
  public final FrameLayout profileouterlayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final View toolbarSeperator;

  private ProfilelayoutbaseBinding(@NonNull FrameLayout rootView,
      @NonNull ExtendedFloatingActionButton fabprofilebasebtn, @NonNull FontTextView guestdesc,
      @NonNull ZchatimagezoomBinding profileimagezoomlayout,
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
  public static ProfilelayoutbaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilelayoutbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attach set it returns the parent instead
    // of the inflated root. Attaching is done by addView below, so bind still receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.profilelayoutbase, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilelayoutbaseBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // The labeled block lets any failed lookup break straight to the single error path below,
    // without nested ifs.
    missingId: {
      id = R.id.fabprofilebasebtn;
      ExtendedFloatingActionButton fabprofilebasebtn = ViewBindings.findChildViewById(rootView, id);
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
      // The nested binding is built as soon as its child is found. If that inner bind throws, the
      // lookups after it never run.
      ZchatimagezoomBinding binding_profileimagezoomlayout = ZchatimagezoomBinding.bind(profileimagezoomlayout);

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

      return new ProfilelayoutbaseBinding((FrameLayout) rootView, fabprofilebasebtn, guestdesc,
          binding_profileimagezoomlayout, profilelayoutcontainer, profilename, profileouterlayout,
          toolBar, toolbarSeperator);
    }
    // Reached only by a break, when id still holds the lookup that failed. For example, if
    // profilename is absent, id is R.id.profilename and the message names it in the
    // package:type/entry form rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
