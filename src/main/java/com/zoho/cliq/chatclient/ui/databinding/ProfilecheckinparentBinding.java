/*
 * Binds the profilecheckinparent layout, a LinearLayout whose only looked-up child is a
 * FontTextView, to typed fields. The inflate overloads create the layout and defer to bind, which
 * throws and names the id when that text view is absent.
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

public final class ProfilecheckinparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView profilecheckin;

  /**
   * bind fills this with the root itself, so it and getRoot refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout profilecheckinparent;

  private ProfilecheckinparentBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView profilecheckin, @NonNull LinearLayout profilecheckinparent) {
    this.rootView = rootView;
    this.profilecheckin = profilecheckin;
    this.profilecheckinparent = profilecheckinparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilecheckinparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilecheckinparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the view. A true attachToParent then calls addView, so the parent
    // cannot be null in that case.
    View root = inflater.inflate(R.layout.profilecheckinparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilecheckinparentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profilecheckin;
      FontTextView profilecheckin = ViewBindings.findChildViewById(rootView, id);
      if (profilecheckin == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the child search starts below it. A root of
      // another type throws ClassCastException instead of the missing-view error.
      LinearLayout profilecheckinparent = (LinearLayout) rootView;

      return new ProfilecheckinparentBinding((LinearLayout) rootView, profilecheckin,
          profilecheckinparent);
    }
    // Reached only through the break above, so id is always R.id.profilecheckin here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
