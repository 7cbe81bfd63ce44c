/*
 * Binds the failure_parent layout's image, text and root container to typed fields. inflate builds
 * the tree and passes it to bind, which finds the image and the text among the root's children and
 * takes the container from the root itself. The first absent view aborts binding with an exception
 * naming its id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class FailureParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView failureimg;

  /**
   * Same object as rootView, because bind casts the root for both fields.
   */
  @NonNull
  public final RelativeLayout failureparent;

  @NonNull
  public final FontTextView failureview;

  private FailureParentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView failureimg,
      @NonNull RelativeLayout failureparent, @NonNull FontTextView failureview) {
    this.rootView = rootView;
    this.failureimg = failureimg;
    this.failureparent = failureparent;
    this.failureview = failureview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailureParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FailureParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.failure_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailureParentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run failureimg, then failureview; if failureimg is absent, the break leaves id at
    // R.id.failureimg, so that name is the one reported.
    missingId: {
      id = R.id.failureimg;
      ImageView failureimg = ViewBindings.findChildViewById(rootView, id);
      if (failureimg == null) {
        break missingId;
      }

      // Taken by cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout failureparent = (RelativeLayout) rootView;

      id = R.id.failureview;
      FontTextView failureview = ViewBindings.findChildViewById(rootView, id);
      if (failureview == null) {
        break missingId;
      }

      return new FailureParentBinding((RelativeLayout) rootView, failureimg, failureparent,
          failureview);
    }
    // Reached only through a break; getResourceName gives the id's full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
