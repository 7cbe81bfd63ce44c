/*
 * Wraps the LinearLayout root of the cliq_msgtype_url_image layout. The inflate overloads build
 * the view tree and pass it to bind, which only checks and casts the root, because this binding
 * exposes no child views.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqMsgtypeUrlImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CliqMsgtypeUrlImageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMsgtypeUrlImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgtypeUrlImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, because inflating with attachToRoot true would return
    // the parent instead of the layout root that bind needs. A non-null parent is then required
    // for addView.
    View root = inflater.inflate(R.layout.cliq_msgtype_url_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMsgtypeUrlImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CliqMsgtypeUrlImageBinding((LinearLayout) rootView);
  }
}
