/*
 * Binds srchhistoryitem, a search-history row with a photo in its own frame, a thread image, a
 * title and parent title in a wrapping layout, a description line and a checkbox inside its own
 * container. inflate creates the row and passes its root to bind. bind looks up nine ids in a
 * fixed order and either returns a binding with every field set or throws for the first missing
 * one. Callers read the children through the public final fields, and getRoot returns the
 * ConstraintLayout.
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

public final class SrchhistoryitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private SrchhistoryitemBinding(@NonNull ConstraintLayout rootView,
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
  public static SrchhistoryitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent supplies layout params and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SrchhistoryitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params, and the manual addView does the attaching, so bind
    // always works on the row root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.srchhistoryitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SrchhistoryitemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order of checks: chatPhotoParent, chatcheckbox, chatcheckboxparent, img_thread, parenttitle,
    // srchhistorydescription, srchhistoryphoto, srchhistorytitle, titlewraplayout. If only
    // titlewraplayout is missing, the first eight are found and id ends as titlewraplayout.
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
      // ThreadImageView is a custom view type, so a view with this id of another class fails at
      // this assignment.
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has already succeeded.
      return new SrchhistoryitemBinding((ConstraintLayout) rootView, chatPhotoParent, chatcheckbox,
          chatcheckboxparent, imgThread, parenttitle, srchhistorydescription, srchhistoryphoto,
          srchhistorytitle, titlewraplayout);
    }
    // id holds the lookup that returned null, and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
