/*
 * Binds a small layout whose LinearLayout root wraps one text view, and exposes both as typed
 * fields. inflate passes the new root to bind. bind requires the text view and throws a
 * NullPointerException naming its id when it is absent.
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

public final class CliqProfilecheckinparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView profilecheckin;

  /**
   * This is the same object as rootView and getRoot(). bind takes it from the root instead of from
   * a lookup, so it cannot be reported as missing.
   */
  @NonNull
  public final LinearLayout profilecheckinparent;

  private CliqProfilecheckinparentBinding(@NonNull LinearLayout rootView,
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
  public static CliqProfilecheckinparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqProfilecheckinparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.cliq_profilecheckinparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqProfilecheckinparentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.profilecheckin;
      FontTextView profilecheckin = ViewBindings.findChildViewById(rootView, id);
      if (profilecheckin == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the text lookup
      // has already passed.
      LinearLayout profilecheckinparent = (LinearLayout) rootView;

      return new CliqProfilecheckinparentBinding((LinearLayout) rootView, profilecheckin,
          profilecheckinparent);
    }
    // The text view is the only lookup that can break out, so this message always names
    // profilecheckin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
