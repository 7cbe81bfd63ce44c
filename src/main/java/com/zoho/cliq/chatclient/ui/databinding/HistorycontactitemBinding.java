/*
 * Binds the historycontactitem layout: a ConstraintLayout root with three children found by the
 * ids chatContactName, chatContactPhoto and contactSMsg. inflate builds the tree, attaching it to
 * a parent only on request, then bind looks each child up. The binding is constructed only when
 * all three are present; otherwise bind throws naming the first missing id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class HistorycontactitemBinding implements ViewBinding {
  /**
   * Unlike the other fields, the root has no id lookup. bind casts the passed view, so a root that
   * is not a ConstraintLayout fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleTextView chatContactName;

  @NonNull
  public final ImageView chatContactPhoto;

  @NonNull
  public final SubTitleTextView contactSMsg;

  private HistorycontactitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleTextView chatContactName, @NonNull ImageView chatContactPhoto,
      @NonNull SubTitleTextView contactSMsg) {
    this.rootView = rootView;
    this.chatContactName = chatContactName;
    this.chatContactPhoto = chatContactPhoto;
    this.contactSMsg = contactSMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistorycontactitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistorycontactitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater never adds the view itself. The addView below does,
    // and it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.historycontactitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistorycontactitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go chatContactName, chatContactPhoto, contactSMsg. If the photo and contactSMsg are
    // both missing, id still holds chatContactPhoto when the break runs, so that is the one
    // reported.
    missingId: {
      id = R.id.chatContactName;
      TitleTextView chatContactName = ViewBindings.findChildViewById(rootView, id);
      if (chatContactName == null) {
        break missingId;
      }

      id = R.id.chatContactPhoto;
      ImageView chatContactPhoto = ViewBindings.findChildViewById(rootView, id);
      if (chatContactPhoto == null) {
        break missingId;
      }

      id = R.id.contactSMsg;
      SubTitleTextView contactSMsg = ViewBindings.findChildViewById(rootView, id);
      if (contactSMsg == null) {
        break missingId;
      }

      return new HistorycontactitemBinding((ConstraintLayout) rootView, chatContactName,
          chatContactPhoto, contactSMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
