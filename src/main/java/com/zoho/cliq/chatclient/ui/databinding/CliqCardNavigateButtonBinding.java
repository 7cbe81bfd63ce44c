/*
 * Maps the cliq_card_navigate_button layout onto three typed fields: an ImageView, a FontTextView
 * and an inner LinearLayout, all found beneath an outer LinearLayout root. The inflate overloads
 * create the tree and delegate to bind. bind must find all three ids or throw, and the constructor
 * is private and called only from bind, so a built binding never holds a null view.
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

public final class CliqCardNavigateButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navigateBackIcon;

  /**
   * A descendant found by id, so it is a different view from the root returned by getRoot(),
   * although both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout navigateBackParent;

  @NonNull
  public final FontTextView navigateBackText;

  private CliqCardNavigateButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navigateBackIcon, @NonNull LinearLayout navigateBackParent,
      @NonNull FontTextView navigateBackText) {
    this.rootView = rootView;
    this.navigateBackIcon = navigateBackIcon;
    this.navigateBackParent = navigateBackParent;
    this.navigateBackText = navigateBackText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqCardNavigateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without parent layout params; the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqCardNavigateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cliq_card_navigate_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqCardNavigateButtonBinding bind(@NonNull View rootView) {
    // Lookup order is icon, parent, text. With the icon present but navigate_back_parent absent,
    // id holds R.id.navigate_back_parent when the break fires, so that name goes into the message
    // and the text is never looked up.
    int id;
    missingId: {
      id = R.id.navigate_back_icon;
      ImageView navigateBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigateBackIcon == null) {
        break missingId;
      }

      id = R.id.navigate_back_parent;
      LinearLayout navigateBackParent = ViewBindings.findChildViewById(rootView, id);
      if (navigateBackParent == null) {
        break missingId;
      }

      id = R.id.navigate_back_text;
      FontTextView navigateBackText = ViewBindings.findChildViewById(rootView, id);
      if (navigateBackText == null) {
        break missingId;
      }

      return new CliqCardNavigateButtonBinding((LinearLayout) rootView, navigateBackIcon,
          navigateBackParent, navigateBackText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
