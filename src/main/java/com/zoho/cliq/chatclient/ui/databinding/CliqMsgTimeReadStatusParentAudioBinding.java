/*
 * Binds the cliq_msg_time_read_status_parent_audio layout, holding its read-status ImageView and
 * time FontTextView. Unlike a binding that also exposes its root as a named field, this one keeps
 * the root only as rootView. inflate creates the tree detached and passes its root to bind. bind
 * resolves both children by id and throws on the first one missing.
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

public final class CliqMsgTimeReadStatusParentAudioBinding implements ViewBinding {
  /**
   * The root is cast to LinearLayout only when the binding is built in bind, and it is not exposed
   * under any other field name.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final FontTextView msgTimeTextview;

  private CliqMsgTimeReadStatusParentAudioBinding(@NonNull LinearLayout rootView,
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
  public static CliqMsgTimeReadStatusParentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgTimeReadStatusParentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so bind gets the layout root rather than parent.
    View root = inflater.inflate(R.layout.cliq_msg_time_read_status_parent_audio, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMsgTimeReadStatusParentAudioBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups must succeed; a null breaks out with id naming that view and skips any lookup
    // after it.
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

      // The root cast happens only here, so a non-LinearLayout root passes both lookups and then
      // throws ClassCastException.
      return new CliqMsgTimeReadStatusParentAudioBinding((LinearLayout) rootView, msgReadStatusicon,
          msgTimeTextview);
    }
    // Example: if msg_time_textview is absent, the image lookup passes, the second lookup breaks,
    // and the message names msg_time_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
