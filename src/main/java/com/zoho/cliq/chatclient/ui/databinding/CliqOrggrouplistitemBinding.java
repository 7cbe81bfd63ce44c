/*
 * Binds the cliq_orggrouplistitem layout, a LinearLayout root holding a CustomCheckBox, a
 * RelativeLayout, a TitleTextView and an ImageView. The inflate overloads produce the tree and
 * pass its root to bind. bind resolves the four children by id and also stores the root as
 * itemParent. A binding exists only after every lookup succeeds, so all six fields are non-null.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqOrggrouplistitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemParent;

  @NonNull
  public final CustomCheckBox orgGroupItemCheckBox;

  @NonNull
  public final RelativeLayout orgGroupItemCheckBoxParent;

  @NonNull
  public final TitleTextView orgGroupItemName;

  @NonNull
  public final ImageView orgGroupItemPhoto;

  private CliqOrggrouplistitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemParent, @NonNull CustomCheckBox orgGroupItemCheckBox,
      @NonNull RelativeLayout orgGroupItemCheckBoxParent, @NonNull TitleTextView orgGroupItemName,
      @NonNull ImageView orgGroupItemPhoto) {
    this.rootView = rootView;
    this.itemParent = itemParent;
    this.orgGroupItemCheckBox = orgGroupItemCheckBox;
    this.orgGroupItemCheckBoxParent = orgGroupItemCheckBoxParent;
    this.orgGroupItemName = orgGroupItemName;
    this.orgGroupItemPhoto = orgGroupItemPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqOrggrouplistitemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated without layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqOrggrouplistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind receives the layout root instead of parent. The
    // later addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_orggrouplistitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqOrggrouplistitemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // itemParent is the root cast directly, not a looked-up child, so it equals getRoot() and
      // never takes the missing-view path. The cast also throws ClassCastException before any
      // lookup if the root is not a LinearLayout.
      LinearLayout itemParent = (LinearLayout) rootView;

      // If the checkbox and its parent are found but orgGroupItemName is not, the break leaves id
      // at R.id.orgGroupItemName and the exception names that entry.
      id = R.id.orgGroupItemCheckBox;
      CustomCheckBox orgGroupItemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (orgGroupItemCheckBox == null) {
        break missingId;
      }

      id = R.id.orgGroupItemCheckBoxParent;
      RelativeLayout orgGroupItemCheckBoxParent = ViewBindings.findChildViewById(rootView, id);
      if (orgGroupItemCheckBoxParent == null) {
        break missingId;
      }

      id = R.id.orgGroupItemName;
      TitleTextView orgGroupItemName = ViewBindings.findChildViewById(rootView, id);
      if (orgGroupItemName == null) {
        break missingId;
      }

      id = R.id.orgGroupItemPhoto;
      ImageView orgGroupItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (orgGroupItemPhoto == null) {
        break missingId;
      }

      return new CliqOrggrouplistitemBinding((LinearLayout) rootView, itemParent,
          orgGroupItemCheckBox, orgGroupItemCheckBoxParent, orgGroupItemName, orgGroupItemPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
