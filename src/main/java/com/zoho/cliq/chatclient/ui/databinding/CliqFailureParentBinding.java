/*
 * Binds a failure layout whose RelativeLayout root holds an image and a text view, giving callers
 * typed references to both. bind finds the two children by id, uses the root itself for
 * failureparent, and throws naming the first missing child.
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

public final class CliqFailureParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView failureimg;

  /**
   * The same object as rootView, filled by bind from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout failureparent;

  @NonNull
  public final FontTextView failureview;

  private CliqFailureParentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView failureimg,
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
  public static CliqFailureParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFailureParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_failure_parent, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFailureParentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.failureimg;
      ImageView failureimg = ViewBindings.findChildViewById(rootView, id);
      if (failureimg == null) {
        break missingId;
      }

      // No lookup here, so this field cannot be missing, but a root that is not a RelativeLayout
      // throws ClassCastException before failureview is looked up.
      RelativeLayout failureparent = (RelativeLayout) rootView;

      id = R.id.failureview;
      FontTextView failureview = ViewBindings.findChildViewById(rootView, id);
      if (failureview == null) {
        break missingId;
      }

      return new CliqFailureParentBinding((RelativeLayout) rootView, failureimg, failureparent,
          failureview);
    }
    // Names the absent view by its resource name; for example, a layout lacking only the text view
    // yields the name for R.id.failureview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
