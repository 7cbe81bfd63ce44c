/*
 * Binds the configure_url_popup layout: a LinearLayout root holding a CardView and a RecyclerView.
 * The inflate overloads create the view tree and pass it to bind. bind requires both children and
 * throws NullPointerException naming the first one it cannot find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ConfigureUrlPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final RecyclerView recyclerView;

  private ConfigureUrlPopupBinding(@NonNull LinearLayout rootView,
      @NonNull CardView curvedCardView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.curvedCardView = curvedCardView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureUrlPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigureUrlPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters even when it is not attached. A true attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.configure_url_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureUrlPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // curved_card_view is looked up first, so when both views are missing only its ID appears in
      // the message.
      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the tree's top view is not a LinearLayout.
      return new ConfigureUrlPopupBinding((LinearLayout) rootView, curvedCardView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
