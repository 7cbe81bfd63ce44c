/*
 * Binds the msg_time_read_status_parent_audio layout, holding its LinearLayout root plus a
 * read-status icon and a time text. inflate creates the tree and passes its root to bind, which
 * finds both children by id and throws on the first missing one. No field aliases the root, which
 * is reachable only through getRoot.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MsgTimeReadStatusParentAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final FontTextView msgTimeTextview;

  private MsgTimeReadStatusParentAudioBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView msgReadStatusicon, @NonNull FontTextView msgTimeTextview) {
    this.rootView = rootView;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgTimeTextview = msgTimeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgTimeReadStatusParentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgTimeReadStatusParentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the inflated root is what bind receives. Attaching is done
    // by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.msg_time_read_status_parent_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgTimeReadStatusParentAudioBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups, icon then time text. id is updated before each, so a failure reports exactly
    // the view that was not found.
    missingId: {
      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed. A wrongly typed root therefore
      // surfaces as ClassCastException rather than as the missing-view error.
      return new MsgTimeReadStatusParentAudioBinding((LinearLayout) rootView, msgReadStatusicon,
          msgTimeTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
