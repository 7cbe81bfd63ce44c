/*
 * Binds a tab view layout, rooted at a LinearLayout, to one FontTextView child and one ImageView
 * child. Both inflate overloads end in bind, which looks the two up by id and throws a
 * NullPointerException naming the first one missing, so a returned binding never holds a null
 * field.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqBasetabviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView mytabtitle;

  @NonNull
  public final ImageView mytabunread;

  private CliqBasetabviewBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView mytabtitle, @NonNull ImageView mytabunread) {
    this.rootView = rootView;
    this.mytabtitle = mytabtitle;
    this.mytabunread = mytabunread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqBasetabviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqBasetabviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself, because attachToRoot is false. The optional attach happens
    // next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.cliq_basetabview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqBasetabviewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If mytabtitle is found but mytabunread is not, id still
    // equals R.id.mytabunread when the block is left.
    int id;
    missingId: {
      id = R.id.mytabtitle;
      FontTextView mytabtitle = ViewBindings.findChildViewById(rootView, id);
      if (mytabtitle == null) {
        break missingId;
      }

      id = R.id.mytabunread;
      ImageView mytabunread = ViewBindings.findChildViewById(rootView, id);
      if (mytabunread == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new CliqBasetabviewBinding((LinearLayout) rootView, mytabtitle, mytabunread);
    }
    // Resolves the failing id to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
