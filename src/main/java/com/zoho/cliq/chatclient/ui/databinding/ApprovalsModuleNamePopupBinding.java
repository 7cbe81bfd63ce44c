/*
 * Binds the approvals module name popup layout, whose RelativeLayout root contains a
 * MaterialCardView and a TextView. inflate inflates without attaching, optionally adds the root to
 * parent, then passes it to bind. bind finds the card first and the text view second, and throws
 * NullPointerException naming the first one missing.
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

import com.google.android.material.card.MaterialCardView;
import com.zoho.cliq.chatclient.ui.R;

public final class ApprovalsModuleNamePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a MaterialCardView or a subclass in the layout, or the lookup in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final MaterialCardView mcvTextContainer;

  @NonNull
  public final TextView tvText;

  private ApprovalsModuleNamePopupBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView mcvTextContainer, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.mcvTextContainer = mcvTextContainer;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalsModuleNamePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApprovalsModuleNamePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the popup's own root comes back; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.approvals_module_name_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovalsModuleNamePopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mcv_text_container;
      MaterialCardView mcvTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcvTextContainer == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which is also getRoot's return type; a layout with a
      // different root type fails here.
      return new ApprovalsModuleNamePopupBinding((RelativeLayout) rootView, mcvTextContainer,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
