/*
 * Binds the scroll_to_reaction layout, a RelativeLayout root holding a close view, a notification
 * TextView and a clickable view. bind finds the three children by id and throws with the name of
 * the first one that is missing. The root is exposed both through getRoot and as
 * scrollToReactionParent. The close and clickable children are typed only as View, so any view
 * class in the layout fits those fields.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ScrollToReactionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as View, so a caller that needs a subclass method must cast it.
   */
  @NonNull
  public final View closeScrollReaction;

  @NonNull
  public final TextView reactionNotificationText;

  /**
   * Also typed as View; bind gives no type check beyond finding a view with this id.
   */
  @NonNull
  public final View scrollReactionClickable;

  @NonNull
  public final RelativeLayout scrollToReactionParent;

  private ScrollToReactionBinding(@NonNull RelativeLayout rootView,
      @NonNull View closeScrollReaction, @NonNull TextView reactionNotificationText,
      @NonNull View scrollReactionClickable, @NonNull RelativeLayout scrollToReactionParent) {
    this.rootView = rootView;
    this.closeScrollReaction = closeScrollReaction;
    this.reactionNotificationText = reactionNotificationText;
    this.scrollReactionClickable = scrollReactionClickable;
    this.scrollToReactionParent = scrollToReactionParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollToReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollToReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind gets the root itself; addView attaches
    // it afterwards and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.scroll_to_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollToReactionBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // Lookups run in the order close, text, clickable, and id tracks the current one for the error
    // message.
    missingId: {
      id = R.id.close_scroll_reaction;
      View closeScrollReaction = ViewBindings.findChildViewById(rootView, id);
      if (closeScrollReaction == null) {
        break missingId;
      }

      id = R.id.reaction_notification_text;
      TextView reactionNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (reactionNotificationText == null) {
        break missingId;
      }

      id = R.id.scroll_reaction_clickable;
      View scrollReactionClickable = ViewBindings.findChildViewById(rootView, id);
      if (scrollReactionClickable == null) {
        break missingId;
      }

      // This field is the root itself, not a child lookup; a root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout scrollToReactionParent = (RelativeLayout) rootView;

      return new ScrollToReactionBinding((RelativeLayout) rootView, closeScrollReaction,
          reactionNotificationText, scrollReactionClickable, scrollToReactionParent);
    }
    // The failed id is resolved to its resource name, so the message shows the view's name rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
