/*
 * Wraps the inflated cliq_msgactiondialog layout, exposing only its LinearLayout root. inflate
 * creates the view and passes it to bind, which wraps it without looking up any children.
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

public final class CliqMsgactiondialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CliqMsgactiondialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMsgactiondialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgactiondialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout params. Attaching is done separately and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_msgactiondialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMsgactiondialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ids are checked, so bind fails only on a null view or on a root that is not a
    // LinearLayout, which the cast rejects.
    return new CliqMsgactiondialogBinding((LinearLayout) rootView);
  }
}
