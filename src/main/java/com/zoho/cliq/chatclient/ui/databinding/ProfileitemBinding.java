/*
 * Binds the profileitem layout to typed fields: a LinearLayout row with header, title and
 * description text views, an icon, a RelativeLayout around the icon area and an inner
 * LinearLayout. The inflate overloads create the row and defer to bind. bind looks up all six
 * children by id in declaration order and throws on the first absent one. Unlike
 * ProfilecheckinparentBinding, no field here is the root itself, so getRoot is the only handle on
 * the outer LinearLayout.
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
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ProfileitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView profiledesc;

  @NonNull
  public final FontTextView profileheader;

  @NonNull
  public final ImageView profileicon;

  /**
   * findChildViewById searches the whole subtree below the root, so this view and profileicon are
   * both found at whatever depth they sit.
   */
  @NonNull
  public final RelativeLayout profileiconparent;

  @NonNull
  public final LinearLayout profilenamelayout;

  @NonNull
  public final FontTextView profiletitle;

  /**
   * Three parameters share the FontTextView type, in the order desc, header, then title. The call
   * in bind must keep that order, or labels would land in the wrong fields with no compile error.
   */
  private ProfileitemBinding(@NonNull LinearLayout rootView, @NonNull FontTextView profiledesc,
      @NonNull FontTextView profileheader, @NonNull ImageView profileicon,
      @NonNull RelativeLayout profileiconparent, @NonNull LinearLayout profilenamelayout,
      @NonNull FontTextView profiletitle) {
    this.rootView = rootView;
    this.profiledesc = profiledesc;
    this.profileheader = profileheader;
    this.profileicon = profileicon;
    this.profileiconparent = profileiconparent;
    this.profilenamelayout = profilenamelayout;
    this.profiletitle = profiletitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the row. When attachToParent is true, the addView below
    // dereferences the parent, so it must not be null.
    View root = inflater.inflate(R.layout.profileitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If profiledesc is missing, the exception names it and nothing else is examined. If it is
      // present but profiletitle is missing, five lookups succeed before the sixth breaks out.
      id = R.id.profiledesc;
      FontTextView profiledesc = ViewBindings.findChildViewById(rootView, id);
      if (profiledesc == null) {
        break missingId;
      }

      id = R.id.profileheader;
      FontTextView profileheader = ViewBindings.findChildViewById(rootView, id);
      if (profileheader == null) {
        break missingId;
      }

      id = R.id.profileicon;
      ImageView profileicon = ViewBindings.findChildViewById(rootView, id);
      if (profileicon == null) {
        break missingId;
      }

      id = R.id.profileiconparent;
      RelativeLayout profileiconparent = ViewBindings.findChildViewById(rootView, id);
      if (profileiconparent == null) {
        break missingId;
      }

      id = R.id.profilenamelayout;
      LinearLayout profilenamelayout = ViewBindings.findChildViewById(rootView, id);
      if (profilenamelayout == null) {
        break missingId;
      }

      id = R.id.profiletitle;
      FontTextView profiletitle = ViewBindings.findChildViewById(rootView, id);
      if (profiletitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a LinearLayout
      // fails here with ClassCastException.
      return new ProfileitemBinding((LinearLayout) rootView, profiledesc, profileheader, profileicon,
          profileiconparent, profilenamelayout, profiletitle);
    }
    // id still holds whichever of the six identifiers failed, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
