/*
 * Binds the message drop-down popup layout: a rounded root holding a list, a loading panel with a
 * progress bar, and an unfurl popup container. inflate builds the tree from the layout resource
 * and passes its root to bind. bind looks up four children by id in a fixed order, reuses the root
 * itself as msgdropdownparent, and throws naming the first id it cannot find. A returned binding
 * therefore has every field non-null, and getRoot and msgdropdownparent refer to one object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;

public final class MsgDropDownParentBinding implements ViewBinding {
  @NonNull
  private final RoundedRelativeLayout rootView;

  @NonNull
  public final RecyclerView msgdropdownlist;

  @NonNull
  public final RelativeLayout msgdropdownloading;

  @NonNull
  public final ProgressBar msgdropdownloadingprogress;

  /**
   * Alias of rootView, not a separate child; both name the same RoundedRelativeLayout.
   */
  @NonNull
  public final RoundedRelativeLayout msgdropdownparent;

  @NonNull
  public final FrameLayout unfurlpopupparent;

  private MsgDropDownParentBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull RecyclerView msgdropdownlist, @NonNull RelativeLayout msgdropdownloading,
      @NonNull ProgressBar msgdropdownloadingprogress,
      @NonNull RoundedRelativeLayout msgdropdownparent, @NonNull FrameLayout unfurlpopupparent) {
    this.rootView = rootView;
    this.msgdropdownlist = msgdropdownlist;
    this.msgdropdownloading = msgdropdownloading;
    this.msgdropdownloadingprogress = msgdropdownloadingprogress;
    this.msgdropdownparent = msgdropdownparent;
    this.unfurlpopupparent = unfurlpopupparent;
  }

  @Override
  @NonNull
  public com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgDropDownParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgDropDownParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params for the root. Attaching, if
    // requested, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.msg_drop_down_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgDropDownParentBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control breaks out of this block with id still holding the id just
    // searched, so the exception reports the first absent view.
    missingId: {
      id = R.id.msgdropdownlist;
      RecyclerView msgdropdownlist = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownlist == null) {
        break missingId;
      }

      id = R.id.msgdropdownloading;
      RelativeLayout msgdropdownloading = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownloading == null) {
        break missingId;
      }

      id = R.id.msgdropdownloadingprogress;
      ProgressBar msgdropdownloadingprogress = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownloadingprogress == null) {
        break missingId;
      }

      // The root doubles as msgdropdownparent, so no lookup or id update happens here. The cast
      // fails if the layout's top element is another type.
      RoundedRelativeLayout msgdropdownparent = (RoundedRelativeLayout) rootView;

      id = R.id.unfurlpopupparent;
      FrameLayout unfurlpopupparent = ViewBindings.findChildViewById(rootView, id);
      if (unfurlpopupparent == null) {
        break missingId;
      }

      return new MsgDropDownParentBinding((RoundedRelativeLayout) rootView, msgdropdownlist,
          msgdropdownloading, msgdropdownloadingprogress, msgdropdownparent, unfurlpopupparent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
