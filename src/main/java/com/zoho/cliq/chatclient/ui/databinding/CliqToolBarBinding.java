/*
 * Wraps the cliq_tool_bar layout, whose root is a Toolbar with no child views bound, so the
 * binding exposes only that root through getRoot.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqToolBarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private CliqToolBarBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.cliq_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqToolBarBinding bind(@NonNull View rootView) {
    // An explicit null check gives a NullPointerException naming rootView; a non-null root of
    // another type fails at the Toolbar cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CliqToolBarBinding((Toolbar) rootView);
  }
}
