/*
 * Binds a layout that is a single RelativeLayout with no children to look up. The root is exposed
 * both through getRoot and as visisbleonlytoyou. inflate inflates, optionally attaches, then calls
 * bind, which only checks the root and casts it.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zoho.cliq.chatclient.ui.R;

public final class VisibleOnlyToYouBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, since bind assigns the one cast root to both.
   */
  @NonNull
  public final RelativeLayout visisbleonlytoyou;

  private VisibleOnlyToYouBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout visisbleonlytoyou) {
    this.rootView = rootView;
    this.visisbleonlytoyou = visisbleonlytoyou;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisibleOnlyToYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisibleOnlyToYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.visible_only_to_you, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent for this addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisibleOnlyToYouBinding bind(@NonNull View rootView) {
    // The only failure check here is a null root, reported by parameter name. No child is looked
    // up, so no missing-id message can occur.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of a type other than RelativeLayout throws a ClassCastException at this cast.
    RelativeLayout visibleOnlyToYou = (RelativeLayout) rootView;

    return new VisibleOnlyToYouBinding((RelativeLayout) rootView, visibleOnlyToYou);
  }
}
