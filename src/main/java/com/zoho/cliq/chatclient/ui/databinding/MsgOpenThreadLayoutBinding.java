/*
 * Binds the open-thread row layout: a separator, a close-thread icon and caption, a reply count
 * line, a right arrow, an unread badge and an unread container. inflate turns the layout resource
 * into a view tree and hands the root to bind. bind resolves seven children by id, takes the root
 * itself as openThreadLayout, and returns a binding only when every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first missing id, so callers can rely on all fields
 * being non-null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MsgOpenThreadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View closeThreadSeparator;

  /**
   * Same object as rootView, set from the root rather than found by id.
   */
  @NonNull
  public final RelativeLayout openThreadLayout;

  @NonNull
  public final AppCompatImageView replyCloseThreadIcon;

  @NonNull
  public final FontTextView replyClosedThreadText;

  @NonNull
  public final FontTextView replyCountDescription;

  @NonNull
  public final ImageView threadRightArrow;

  @NonNull
  public final TextView threadunreadbadge;

  @NonNull
  public final LinearLayout unreadparent;

  private MsgOpenThreadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View closeThreadSeparator, @NonNull RelativeLayout openThreadLayout,
      @NonNull AppCompatImageView replyCloseThreadIcon,
      @NonNull FontTextView replyClosedThreadText, @NonNull FontTextView replyCountDescription,
      @NonNull ImageView threadRightArrow, @NonNull TextView threadunreadbadge,
      @NonNull LinearLayout unreadparent) {
    this.rootView = rootView;
    this.closeThreadSeparator = closeThreadSeparator;
    this.openThreadLayout = openThreadLayout;
    this.replyCloseThreadIcon = replyCloseThreadIcon;
    this.replyClosedThreadText = replyClosedThreadText;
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
  public static MsgOpenThreadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgOpenThreadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent instead of the inflated root.
    // Passing false and attaching through addView means bind always receives the layout's own top
    // view. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.msg_open_thread_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgOpenThreadLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_thread_separator;
      View closeThreadSeparator = ViewBindings.findChildViewById(rootView, id);
      if (closeThreadSeparator == null) {
        break missingId;
      }

      // No lookup happens here because the root is reused. id keeps the separator's id until the
      // next assignment, and no break can occur in between.
      RelativeLayout openThreadLayout = (RelativeLayout) rootView;

      id = R.id.reply_close_thread_icon;
      AppCompatImageView replyCloseThreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyCloseThreadIcon == null) {
        break missingId;
      }

      id = R.id.reply_closed_thread_text;
      FontTextView replyClosedThreadText = ViewBindings.findChildViewById(rootView, id);
      if (replyClosedThreadText == null) {
        break missingId;
      }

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

      return new MsgOpenThreadLayoutBinding((RelativeLayout) rootView, closeThreadSeparator,
          openThreadLayout, replyCloseThreadIcon, replyClosedThreadText, replyCountDescription,
          threadRightArrow, threadunreadbadge, unreadparent);
    }
    // Resolves the id recorded before the failed lookup into its resource name. For example, when
    // only the unreadparent container is absent, the message names the unreadparent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
