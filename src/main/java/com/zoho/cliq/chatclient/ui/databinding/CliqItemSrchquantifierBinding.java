/*
 * Wraps the cliq_item_srchquantifier layout. The inflate overloads build the view tree and pass
 * its root to bind. bind finds the two text children below that root and stores them, with the
 * LinearLayout root, in a new instance. A missing child makes bind throw a NullPointerException
 * that names the view's resource, so any binding it returns has every field set.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

/**
 * Instances come only from bind, through the private constructor, and every field is final, so the
 * held views never change after creation.
 */
public final class CliqItemSrchquantifierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SubTitleTextView srchquandesc;

  @NonNull
  public final TitleTextView srchquantitle;

  private CliqItemSrchquantifierBinding(@NonNull LinearLayout rootView,
      @NonNull SubTitleTextView srchquandesc, @NonNull TitleTextView srchquantitle) {
    this.rootView = rootView;
    this.srchquandesc = srchquandesc;
    this.srchquantitle = srchquantitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemSrchquantifierBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, and the view
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemSrchquantifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams that suit it, and attaching is left
    // to addView below. Setting attachToParent to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_item_srchquantifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemSrchquantifierBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.srchquandesc;
      SubTitleTextView srchquandesc = ViewBindings.findChildViewById(rootView, id);
      if (srchquandesc == null) {
        break missingId;
      }

      id = R.id.srchquantitle;
      TitleTextView srchquantitle = ViewBindings.findChildViewById(rootView, id);
      if (srchquantitle == null) {
        break missingId;
      }

      return new CliqItemSrchquantifierBinding((LinearLayout) rootView, srchquandesc,
          srchquantitle);
    }
    // Example: if srchquandesc is found but srchquantitle is not, id still holds
    // R.id.srchquantitle when the block breaks, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
