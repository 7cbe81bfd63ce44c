/*
 * Wraps one inflated layout whose root is a RelativeLayout and exposes the single RecyclerView
 * inside it as a non-null field. inflate builds the tree and bind looks up that one id, throwing
 * if it is absent. The binding therefore exists only when the list is present.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqActivityReadReceiptsMsgviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView msgRecyclerView;

  private CliqActivityReadReceiptsMsgviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView msgRecyclerView) {
    this.rootView = rootView;
    this.msgRecyclerView = msgRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqActivityReadReceiptsMsgviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqActivityReadReceiptsMsgviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. When attachToParent is true,
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_activity_read_receipts_msgview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqActivityReadReceiptsMsgviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left set for the error below.
    int id;
    missingId: {
      id = R.id.msgRecyclerView;
      RecyclerView msgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (msgRecyclerView == null) {
        break missingId;
      }

      // Built only after the lookup succeeds. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new CliqActivityReadReceiptsMsgviewBinding((RelativeLayout) rootView, msgRecyclerView);
    }
    // With just one lookup, the id here is always msgRecyclerView, and the message shows its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
