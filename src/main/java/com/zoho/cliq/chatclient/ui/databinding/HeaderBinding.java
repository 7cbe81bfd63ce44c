/*
 * Binds the header layout, a RelativeLayout root with one TextView child found by the id header1.
 * bind exposes the root twice, as the private rootView returned by getRoot and as the public
 * callDayHeader, and throws if header1 is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set from the root cast, not a child search, so changing it changes the whole header view.
   */
  @NonNull
  public final RelativeLayout callDayHeader;

  @NonNull
  public final TextView header1;

  private HeaderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout callDayHeader,
      @NonNull TextView header1) {
    this.rootView = rootView;
    this.callDayHeader = callDayHeader;
    this.header1 = header1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached. The parent, if given, only shapes layout parameters until the explicit
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      RelativeLayout callDayHeader = (RelativeLayout) rootView;

      // header1 is the only id searched, so it is the only name the missing-view error can report.
      id = R.id.header1;
      TextView header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      return new HeaderBinding((RelativeLayout) rootView, callDayHeader, header1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
