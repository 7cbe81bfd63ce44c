/*
 * Binds bottom_sheet_caption, a LinearLayout root that is also exposed as
 * bottomSheetCaptionParent, plus a TextView child, bottomSheetComment. bind is the only path to an
 * instance. It casts the root, looks up the single child, and throws NullPointerException naming
 * bottom_sheet_comment if that child is missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class BottomSheetCaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetCaptionParent;

  @NonNull
  public final TextView bottomSheetComment;

  /**
   * When built by bind, rootView and bottomSheetCaptionParent receive the same object.
   */
  private BottomSheetCaptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetCaptionParent, @NonNull TextView bottomSheetComment) {
    this.rootView = rootView;
    this.bottomSheetCaptionParent = bottomSheetCaptionParent;
    this.bottomSheetComment = bottomSheetComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the LinearLayout root rather than the parent, which bind casts;
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCaptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is done for the parent field: the root is the parent view. A root that is not a
      // LinearLayout throws ClassCastException here, before any child is checked.
      LinearLayout bottomSheetCaptionParent = (LinearLayout) rootView;

      id = R.id.bottom_sheet_comment;
      TextView bottomSheetComment = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetComment == null) {
        break missingId;
      }

      return new BottomSheetCaptionBinding((LinearLayout) rootView, bottomSheetCaptionParent,
          bottomSheetComment);
    }
    // Only bottom_sheet_comment can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
