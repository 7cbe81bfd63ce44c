/*
 * Holds typed references to the views of the cliq_srchhistoryitem layout, so callers avoid
 * repeated id lookups. Both inflate overloads build that layout and pass its root to bind. bind
 * finds nine required views below the root and only then calls the private constructor, so every
 * instance has all fields set. A missing view stops bind with a NullPointerException naming the
 * first id not found, and a root that is not a ConstraintLayout fails at the cast.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ThreadImageView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqSrchhistoryitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and set once, so a binding always points at the one view tree it
   * was built from; a new tree needs a new call to bind.
   */
  @NonNull
  public final FrameLayout chatPhotoParent;

  @NonNull
  public final CustomCheckBox chatcheckbox;

  @NonNull
  public final RelativeLayout chatcheckboxparent;

  @NonNull
  public final ThreadImageView imgThread;

  @NonNull
  public final FontTextView parenttitle;

  @NonNull
  public final SubTitleTextView srchhistorydescription;

  @NonNull
  public final ImageView srchhistoryphoto;

  @NonNull
  public final TitleTextView srchhistorytitle;

  @NonNull
  public final LinearLayout titlewraplayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private CliqSrchhistoryitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout chatPhotoParent, @NonNull CustomCheckBox chatcheckbox,
      @NonNull RelativeLayout chatcheckboxparent, @NonNull ThreadImageView imgThread,
      @NonNull FontTextView parenttitle, @NonNull SubTitleTextView srchhistorydescription,
      @NonNull ImageView srchhistoryphoto, @NonNull TitleTextView srchhistorytitle,
      @NonNull LinearLayout titlewraplayout) {
    this.rootView = rootView;
    this.chatPhotoParent = chatPhotoParent;
    this.chatcheckbox = chatcheckbox;
    this.chatcheckboxparent = chatcheckboxparent;
    this.imgThread = imgThread;
    this.parenttitle = parenttitle;
    this.srchhistorydescription = srchhistorydescription;
    this.srchhistoryphoto = srchhistoryphoto;
    this.srchhistorytitle = srchhistorytitle;
    this.titlewraplayout = titlewraplayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqSrchhistoryitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqSrchhistoryitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout parameters for
    // that parent, but leaves the adding to this method; attachToParent true therefore needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.cliq_srchhistoryitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqSrchhistoryitemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, skipping the
    // constructor; lookups run in a fixed order and stop at the first miss, so only one missing id
    // is reported.
    missingId: {
      id = R.id.chatPhotoParent;
      FrameLayout chatPhotoParent = ViewBindings.findChildViewById(rootView, id);
      if (chatPhotoParent == null) {
        break missingId;
      }

      id = R.id.chatcheckbox;
      CustomCheckBox chatcheckbox = ViewBindings.findChildViewById(rootView, id);
      if (chatcheckbox == null) {
        break missingId;
      }

      id = R.id.chatcheckboxparent;
      RelativeLayout chatcheckboxparent = ViewBindings.findChildViewById(rootView, id);
      if (chatcheckboxparent == null) {
        break missingId;
      }

      id = R.id.img_thread;
      ThreadImageView imgThread = ViewBindings.findChildViewById(rootView, id);
      if (imgThread == null) {
        break missingId;
      }

      id = R.id.parenttitle;
      FontTextView parenttitle = ViewBindings.findChildViewById(rootView, id);
      if (parenttitle == null) {
        break missingId;
      }

      id = R.id.srchhistorydescription;
      SubTitleTextView srchhistorydescription = ViewBindings.findChildViewById(rootView, id);
      if (srchhistorydescription == null) {
        break missingId;
      }

      id = R.id.srchhistoryphoto;
      ImageView srchhistoryphoto = ViewBindings.findChildViewById(rootView, id);
      if (srchhistoryphoto == null) {
        break missingId;
      }

      id = R.id.srchhistorytitle;
      TitleTextView srchhistorytitle = ViewBindings.findChildViewById(rootView, id);
      if (srchhistorytitle == null) {
        break missingId;
      }

      id = R.id.titlewraplayout;
      LinearLayout titlewraplayout = ViewBindings.findChildViewById(rootView, id);
      if (titlewraplayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new CliqSrchhistoryitemBinding((ConstraintLayout) rootView, chatPhotoParent,
          chatcheckbox, chatcheckboxparent, imgThread, parenttitle, srchhistorydescription,
          srchhistoryphoto, srchhistorytitle, titlewraplayout);
    }
    // Example: if only srchhistoryphoto is absent, id still holds R.id.srchhistoryphoto when the
    // block is left, and the message ends with its full name in the form
    // package:id/srchhistoryphoto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
