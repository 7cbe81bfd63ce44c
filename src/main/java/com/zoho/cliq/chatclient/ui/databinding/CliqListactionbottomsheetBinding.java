/*
 * Binds a bottom sheet layout whose RelativeLayout root holds one required RecyclerView. The
 * inflate overloads inflate the layout and pass the root to bind, which looks up the list and
 * throws, naming the id, if it is absent.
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

public final class CliqListactionbottomsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bottomsheetlist;

  private CliqListactionbottomsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bottomsheetlist) {
    this.rootView = rootView;
    this.bottomsheetlist = bottomsheetlist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqListactionbottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqListactionbottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; a non-null parent is needed only when
    // attachToParent is true, for the addView call.
    View root = inflater.inflate(R.layout.cliq_listactionbottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqListactionbottomsheetBinding bind(@NonNull View rootView) {
    // With a single required view, an if check replaces the labeled block used for longer lookup
    // chains.
    int id = R.id.bottomsheetlist;
    RecyclerView bottomsheetlist = ViewBindings.findChildViewById(rootView, id);
    if (bottomsheetlist == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the list was found; the cast requires the root to be a RelativeLayout.
    return new CliqListactionbottomsheetBinding((RelativeLayout) rootView, bottomsheetlist);
  }
}
