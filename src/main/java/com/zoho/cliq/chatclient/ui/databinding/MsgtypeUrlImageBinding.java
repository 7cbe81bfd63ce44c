/*
 * Binds the msgtype_url_image layout, whose root is a LinearLayout, without exposing any child
 * view, so the binding carries only the root. inflate builds the tree and optionally attaches it,
 * then bind casts the root and creates the instance.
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

public final class MsgtypeUrlImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MsgtypeUrlImageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgtypeUrlImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeUrlImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msgtype_url_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgtypeUrlImageBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only thing that rejects a null root. Without it,
    // the cast would accept null and getRoot would later return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails this cast with ClassCastException.
    return new MsgtypeUrlImageBinding((LinearLayout) rootView);
  }
}
