/*
 * Binds the cliq_layout_custom_toast layout, a LinearLayout root holding one FontTextView, to
 * typed fields. inflate builds the tree and passes it to bind. bind either returns a binding
 * holding the root and the text view or throws a NullPointerException naming toast_textview when
 * that child is absent.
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
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqLayoutCustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView toastTextview;

  private CliqLayoutCustomToastBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView toastTextview) {
    this.rootView = rootView;
    this.toastTextview = toastTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqLayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqLayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than the parent. The parent, if any,
    // still shapes the root's layout params, and the root is attached afterwards only on request.
    View root = inflater.inflate(R.layout.cliq_layout_custom_toast, parent, false);
    // When attachToParent is true, a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqLayoutCustomToastBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the labeled block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.toast_textview;
      FontTextView toastTextview = ViewBindings.findChildViewById(rootView, id);
      if (toastTextview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new CliqLayoutCustomToastBinding((LinearLayout) rootView, toastTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
