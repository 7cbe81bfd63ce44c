/*
 * Binds the card_navigate_button layout. inflate builds the tree and bind looks up three required
 * children (an ImageView, a LinearLayout and a FontTextView), then wraps them together with the
 * LinearLayout root. Any missing child stops binding with a NullPointerException naming its ID.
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

public final class CardNavigateButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navigateBackIcon;

  @NonNull
  public final LinearLayout navigateBackParent;

  @NonNull
  public final FontTextView navigateBackText;

  private CardNavigateButtonBinding(@NonNull LinearLayout rootView,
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
  public static CardNavigateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardNavigateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout root; when attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.card_navigate_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNavigateButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    // Each lookup stores its ID in id first, so a break leaves id naming the missing view; checks
    // stop at the first missing one.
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

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new CardNavigateButtonBinding((LinearLayout) rootView, navigateBackIcon,
          navigateBackParent, navigateBackText);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
