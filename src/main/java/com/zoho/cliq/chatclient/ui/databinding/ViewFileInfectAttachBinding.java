/*
 * Binds a layout whose root is a CardView. The root serves both as getRoot and as the
 * rootInfectView field, and one FontTextView child is required. inflate inflates, optionally
 * attaches, then calls bind, which throws if the child is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ViewFileInfectAttachBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView: bind assigns the one cast root to both fields.
   */
  @NonNull
  public final CardView rootInfectView;

  @NonNull
  public final FontTextView txtInfectTitle;

  private ViewFileInfectAttachBinding(@NonNull CardView rootView,
      @NonNull CardView rootInfectView, @NonNull FontTextView txtInfectTitle) {
    this.rootView = rootView;
    this.rootInfectView = rootInfectView;
    this.txtInfectTitle = txtInfectTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFileInfectAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFileInfectAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, since addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.view_file_infect_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFileInfectAttachBinding bind(@NonNull View rootView) {
    // Cast first, so a non-CardView root fails with a ClassCastException before the child lookup
    // runs.
    CardView rootInfectView = (CardView) rootView;

    int id = R.id.txt_infect_title;
    FontTextView txtInfectTitle = ViewBindings.findChildViewById(rootView, id);
    if (txtInfectTitle == null) {
      // The only required child, so the message always names txt_infect_title when this branch is
      // taken.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewFileInfectAttachBinding((CardView) rootView, rootInfectView, txtInfectTitle);
  }
}
