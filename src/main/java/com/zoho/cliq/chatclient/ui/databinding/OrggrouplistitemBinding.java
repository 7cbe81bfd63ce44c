/*
 * Wraps the org group list item layout, exposing its check box, check box container, name text and
 * photo as typed fields. inflate builds the tree from R.layout.orggrouplistitem and hands it to
 * bind. bind resolves the four children in a fixed order and throws a NullPointerException that
 * names the first one absent. The root LinearLayout is exposed both through getRoot and as
 * itemParent, because both refer to the same view.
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

public final class OrggrouplistitemBinding implements ViewBinding {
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

  private OrggrouplistitemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemParent,
      @NonNull CustomCheckBox orgGroupItemCheckBox,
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
  public static OrggrouplistitemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrggrouplistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, so bind receives this layout's
    // LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.orggrouplistitem, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrggrouplistitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with a
      // ClassCastException rather than the missing-view error.
      LinearLayout itemParent = (LinearLayout) rootView;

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

      return new OrggrouplistitemBinding((LinearLayout) rootView, itemParent, orgGroupItemCheckBox,
          orgGroupItemCheckBoxParent, orgGroupItemName, orgGroupItemPhoto);
    }
    // Example: if orgGroupItemName is absent, id is R.id.orgGroupItemName at the break,
    // orgGroupItemPhoto is never looked up, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
