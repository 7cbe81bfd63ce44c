/*
 * Binds the record_badge layout, a LinearLayout root holding a TextView. bind finds that TextView
 * by id and throws with the id's name if it is absent. Otherwise it returns a binding in which the
 * root is reachable both through getRoot and as rootRecordBadge.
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

public final class RecordBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recordTxt;

  /**
   * Same object as rootView, as bind assigns the one cast root to both.
   */
  @NonNull
  public final LinearLayout rootRecordBadge;

  private RecordBadgeBinding(@NonNull LinearLayout rootView, @NonNull TextView recordTxt,
      @NonNull LinearLayout rootRecordBadge) {
    this.rootView = rootView;
    this.recordTxt = recordTxt;
    this.rootRecordBadge = rootRecordBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView so that bind gets the root, not the parent; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.record_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordBadgeBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.record_txt;
      TextView recordTxt = ViewBindings.findChildViewById(rootView, id);
      if (recordTxt == null) {
        break missingId;
      }

      // The root is cast only after record_txt is found, so a missing child is reported before a
      // wrong root type would be.
      LinearLayout rootRecordBadge = (LinearLayout) rootView;

      return new RecordBadgeBinding((LinearLayout) rootView, recordTxt, rootRecordBadge);
    }
    // The only id looked up is record_txt, so this path's message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
