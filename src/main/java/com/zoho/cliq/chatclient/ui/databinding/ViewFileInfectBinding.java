/*
 * Binds a layout whose root is a CardView that is exposed twice, as getRoot and as rootInfectView,
 * plus one required FontTextView title child. The inflate overloads inflate, optionally attach,
 * and then call bind. bind casts the root and throws when the title child is missing.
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

public final class ViewFileInfectBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as rootView, not to a separate child.
   */
  @NonNull
  public final CardView rootInfectView;

  @NonNull
  public final FontTextView txtInfectTitle;

  private ViewFileInfectBinding(@NonNull CardView rootView, @NonNull CardView rootInfectView,
      @NonNull FontTextView txtInfectTitle) {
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
  public static ViewFileInfectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFileInfectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. A true attachToParent with a null parent fails
    // at the addView below.
    View root = inflater.inflate(R.layout.view_file_infect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFileInfectBinding bind(@NonNull View rootView) {
    // A root of another type throws a ClassCastException here, before the title lookup.
    CardView rootInfectView = (CardView) rootView;

    int id = R.id.txt_infect_title;
    FontTextView txtInfectTitle = ViewBindings.findChildViewById(rootView, id);
    if (txtInfectTitle == null) {
      // The title is the only looked-up child, so the reported name is always txt_infect_title.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewFileInfectBinding((CardView) rootView, rootInfectView, txtInfectTitle);
  }
}
