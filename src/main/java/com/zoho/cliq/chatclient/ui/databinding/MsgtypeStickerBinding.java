/*
 * Binds the msgtype_sticker layout, whose root is a RelativeLayout, to five typed view fields. An
 * inflate overload builds the tree and passes the root to bind. bind looks up four views by id in
 * order and throws a NullPointerException naming the first one missing. The fifth field,
 * stickerMsgContainer, is the root itself.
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
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MsgtypeStickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final LinearLayout msgTimeReadStatusExtraParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  @NonNull
  public final ImageView stickerImageView;

  /**
   * Holds the same object as the private rootView, since bind assigns the root to both; it is not
   * looked up by id.
   */
  @NonNull
  public final RelativeLayout stickerMsgContainer;

  private MsgtypeStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView msgReadStatusicon,
      @NonNull LinearLayout msgTimeReadStatusExtraParent, @NonNull FontTextView msgTimeTextview,
      @NonNull ImageView stickerImageView, @NonNull RelativeLayout stickerMsgContainer) {
    this.rootView = rootView;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgTimeReadStatusExtraParent = msgTimeReadStatusExtraParent;
    this.msgTimeTextview = msgTimeTextview;
    this.stickerImageView = stickerImageView;
    this.stickerMsgContainer = stickerMsgContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgtypeStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, is returned and handed
    // to bind. Attaching follows only when asked for, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.msgtype_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgtypeStickerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // The four lookups run in this order; the first to return null ends the search and is the
      // one reported.
      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_extra_parent;
      LinearLayout msgTimeReadStatusExtraParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusExtraParent == null) {
        break missingId;
      }

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      id = R.id.sticker_image_view;
      ImageView stickerImageView = ViewBindings.findChildViewById(rootView, id);
      if (stickerImageView == null) {
        break missingId;
      }

      // There is no lookup here, so id still holds sticker_image_view. If the root is not a
      // RelativeLayout, the cast throws ClassCastException rather than the missing-view error.
      RelativeLayout stickerMsgContainer = (RelativeLayout) rootView;

      return new MsgtypeStickerBinding((RelativeLayout) rootView, msgReadStatusicon,
          msgTimeReadStatusExtraParent, msgTimeTextview, stickerImageView, stickerMsgContainer);
    }
    // Reachable only through a break, so id names the view whose lookup returned null, for example
    // msg_time_textview when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
