/*
 * Inflates or wraps the read receipt row, exposing a status title, user image, user title and
 * subtitle over a LinearLayout root. Both inflate overloads end in bind, which looks the four
 * views up by id in order and constructs the binding only when all are present. The first absent
 * view ends the search and is named in the thrown NullPointerException.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ItemReadReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView readStatusTitle;

  @NonNull
  public final ImageView readUserImg;

  @NonNull
  public final TextView readUserSubtitle;

  @NonNull
  public final TextView readUserTitle;

  private ItemReadReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull TextView readStatusTitle, @NonNull ImageView readUserImg,
      @NonNull TextView readUserSubtitle, @NonNull TextView readUserTitle) {
    this.rootView = rootView;
    this.readStatusTitle = readStatusTitle;
    this.readUserImg = readUserImg;
    this.readUserSubtitle = readUserSubtitle;
    this.readUserTitle = readUserTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached so the returned view is the row root; the parent, if given, only shapes layout
    // params.
    View root = inflater.inflate(R.layout.item_read_receipt, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadReceiptBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Order fixes the reported id: with the status title and the image both missing,
      // read_status_title is named.
      id = R.id.read_status_title;
      TextView readStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (readStatusTitle == null) {
        break missingId;
      }

      id = R.id.read_user_img;
      ImageView readUserImg = ViewBindings.findChildViewById(rootView, id);
      if (readUserImg == null) {
        break missingId;
      }

      id = R.id.read_user_subtitle;
      TextView readUserSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (readUserSubtitle == null) {
        break missingId;
      }

      id = R.id.read_user_title;
      TextView readUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (readUserTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemReadReceiptBinding((LinearLayout) rootView, readStatusTitle, readUserImg,
          readUserSubtitle, readUserTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
