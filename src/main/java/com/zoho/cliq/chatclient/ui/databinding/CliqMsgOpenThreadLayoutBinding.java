/*
 * Binds the cliq_msg_open_thread_layout layout. Its RelativeLayout root is also exposed as
 * openThreadLayout and holds a reply-count text view, an arrow image, an unread badge TextView and
 * that badge's LinearLayout container. inflate produces the root and delegates to bind, and bind
 * can also be called on an existing tree from the same layout. Every field is resolved once and
 * never reassigned.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqMsgOpenThreadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout openThreadLayout;

  @NonNull
  public final FontTextView replyCountDescription;

  @NonNull
  public final ImageView threadRightArrow;

  @NonNull
  public final TextView threadunreadbadge;

  @NonNull
  public final LinearLayout unreadparent;

  private CliqMsgOpenThreadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout openThreadLayout, @NonNull FontTextView replyCountDescription,
      @NonNull ImageView threadRightArrow, @NonNull TextView threadunreadbadge,
      @NonNull LinearLayout unreadparent) {
    this.rootView = rootView;
    this.openThreadLayout = openThreadLayout;
    this.replyCountDescription = replyCountDescription;
    this.threadRightArrow = threadRightArrow;
    this.threadunreadbadge = threadunreadbadge;
    this.unreadparent = unreadparent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMsgOpenThreadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgOpenThreadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root; passing parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.cliq_msg_open_thread_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMsgOpenThreadLayoutBinding bind(@NonNull View rootView) {
    // Left unassigned until the first lookup, but every break follows an assignment, so the
    // failure path always reads the id that was not found.
    int id;
    missingId: {
      // Taken from the root itself before any lookup; throws ClassCastException if the root is not
      // a RelativeLayout.
      RelativeLayout openThreadLayout = (RelativeLayout) rootView;

      // From here, each lookup sets id first, so a break reports the view that was not found and
      // skips the ones after it.
      id = R.id.replyCountDescription;
      FontTextView replyCountDescription = ViewBindings.findChildViewById(rootView, id);
      if (replyCountDescription == null) {
        break missingId;
      }

      id = R.id.thread_right_arrow;
      ImageView threadRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (threadRightArrow == null) {
        break missingId;
      }

      id = R.id.threadunreadbadge;
      TextView threadunreadbadge = ViewBindings.findChildViewById(rootView, id);
      if (threadunreadbadge == null) {
        break missingId;
      }

      id = R.id.unreadparent;
      LinearLayout unreadparent = ViewBindings.findChildViewById(rootView, id);
      if (unreadparent == null) {
        break missingId;
      }

      return new CliqMsgOpenThreadLayoutBinding((RelativeLayout) rootView, openThreadLayout,
          replyCountDescription, threadRightArrow, threadunreadbadge, unreadparent);
    }
    // Reached only through a break. The message carries the resource name of the first missing id,
    // such as thread_right_arrow's when the arrow image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
