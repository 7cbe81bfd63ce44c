/*
 * Holds typed references to the views of the cliq_profileitem layout so callers reach them without
 * repeated lookups. Either inflate method builds the view tree from that layout and passes its
 * root to bind, which looks up six descendant views by ID in a fixed order and stops at the first
 * one absent. Only when all six are found does bind call the private constructor, so every public
 * field of a returned instance is non-null. The root is then cast to LinearLayout, so a layout
 * with a different top-level view type fails with a ClassCastException instead of the missing-view
 * error.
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

public final class CliqProfileitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView profiledesc;

  @NonNull
  public final FontTextView profileheader;

  @NonNull
  public final ImageView profileicon;

  @NonNull
  public final RelativeLayout profileiconparent;

  @NonNull
  public final LinearLayout profilenamelayout;

  @NonNull
  public final FontTextView profiletitle;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked each view
   * for null.
   */
  private CliqProfileitemBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView profiledesc, @NonNull FontTextView profileheader,
      @NonNull ImageView profileicon, @NonNull RelativeLayout profileiconparent,
      @NonNull LinearLayout profilenamelayout, @NonNull FontTextView profiletitle) {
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
  public static CliqProfileitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout parameters written on the root in the XML have no parent
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqProfileitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards, so bind always gets
    // the layout's own root; asking LayoutInflater to attach would make it return the parent
    // instead.
    View root = inflater.inflate(R.layout.cliq_profileitem, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent even though the parameter is marked @Nullable,
      // because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqProfileitemBinding bind(@NonNull View rootView) {
    // Keeps the ID tried last, so the code after the labelled block can name the view that was
    // missing.
    int id;
    // A failed lookup breaks out of this block, which skips the return and reaches the throw
    // below. For example, if profileicon is absent, id still holds R.id.profileicon and the
    // message names that resource.
    missingId: {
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

      return new CliqProfileitemBinding((LinearLayout) rootView, profiledesc, profileheader,
          profileicon, profileiconparent, profilenamelayout, profiletitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
