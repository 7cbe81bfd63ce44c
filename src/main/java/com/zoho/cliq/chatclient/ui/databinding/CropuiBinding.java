/*
 * Binds the crop screen layout, whose RelativeLayout root holds a PhotoCropView, an action
 * container and two text buttons. inflate builds the tree and hands its root to bind. bind
 * resolves all four views by ID, in order, before constructing the binding; the first absent one
 * aborts with a NullPointerException naming it.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.contact.PhotoCropView;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;

public final class CropuiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SubTitleTextView profuplcancelbtn;

  @NonNull
  public final SubTitleTextView profuplsendbtn;

  /**
   * Looked up from the root like the buttons are, so bind does not check whether the two buttons
   * sit inside this view, only that they exist somewhere under the root.
   */
  @NonNull
  public final RelativeLayout uplaction;

  @NonNull
  public final PhotoCropView userimagecropui;

  private CropuiBinding(@NonNull RelativeLayout rootView,
      @NonNull SubTitleTextView profuplcancelbtn, @NonNull SubTitleTextView profuplsendbtn,
      @NonNull RelativeLayout uplaction, @NonNull PhotoCropView userimagecropui) {
    this.rootView = rootView;
    this.profuplcancelbtn = profuplcancelbtn;
    this.profuplsendbtn = profuplsendbtn;
    this.uplaction = uplaction;
    this.userimagecropui = userimagecropui;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens in the next step so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.cropui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropuiBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the ID whose lookup just failed, which the message after the
    // block reports.
    missingId: {
      id = R.id.profuplcancelbtn;
      SubTitleTextView profuplcancelbtn = ViewBindings.findChildViewById(rootView, id);
      if (profuplcancelbtn == null) {
        break missingId;
      }

      id = R.id.profuplsendbtn;
      SubTitleTextView profuplsendbtn = ViewBindings.findChildViewById(rootView, id);
      if (profuplsendbtn == null) {
        break missingId;
      }

      id = R.id.uplaction;
      RelativeLayout uplaction = ViewBindings.findChildViewById(rootView, id);
      if (uplaction == null) {
        break missingId;
      }

      id = R.id.userimagecropui;
      PhotoCropView userimagecropui = ViewBindings.findChildViewById(rootView, id);
      if (userimagecropui == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new CropuiBinding((RelativeLayout) rootView, profuplcancelbtn, profuplsendbtn,
          uplaction, userimagecropui);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
