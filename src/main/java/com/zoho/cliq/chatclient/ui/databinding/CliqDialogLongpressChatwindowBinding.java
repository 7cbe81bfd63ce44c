/*
 * Binds the chat-window long-press layout, whose root is a CoordinatorLayout, to typed references
 * for its toolbar, recycler view, empty-state views and container layouts. Both inflate overloads
 * inflate the layout and hand the root to bind. bind checks that each required child exists, stops
 * at the first absent one, and throws with that view's resource name. Otherwise it returns a
 * holder whose fields are all final.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqDialogLongpressChatwindowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in longpressCoordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView emptystateIcon;

  @NonNull
  public final FontTextView emptystateText;

  /**
   * Set from the cast root, not from a lookup, so it always refers to the same view as getRoot().
   */
  @NonNull
  public final CoordinatorLayout longpressCoordinator;

  @NonNull
  public final LinearLayout longpressEmpty;

  @NonNull
  public final LinearLayout longpressEmptystate;

  @NonNull
  public final RelativeLayout longpressParent;

  @NonNull
  public final RecyclerView longpressRecyclerview;

  @NonNull
  public final Toolbar longpressToolbar;

  private CliqDialogLongpressChatwindowBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView emptystateIcon, @NonNull FontTextView emptystateText,
      @NonNull CoordinatorLayout longpressCoordinator, @NonNull LinearLayout longpressEmpty,
      @NonNull LinearLayout longpressEmptystate, @NonNull RelativeLayout longpressParent,
      @NonNull RecyclerView longpressRecyclerview, @NonNull Toolbar longpressToolbar) {
    this.rootView = rootView;
    this.emptystateIcon = emptystateIcon;
    this.emptystateText = emptystateText;
    this.longpressCoordinator = longpressCoordinator;
    this.longpressEmpty = longpressEmpty;
    this.longpressEmptystate = longpressEmptystate;
    this.longpressParent = longpressParent;
    this.longpressRecyclerview = longpressRecyclerview;
    this.longpressToolbar = longpressToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqDialogLongpressChatwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root carries no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqDialogLongpressChatwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, and attaching is done separately below. A caller passing
    // true must also pass a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.cliq_dialog_longpress_chatwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogLongpressChatwindowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Checks run in source order, and id holds the one being tried, so the first missing view is
      // the one reported.
      id = R.id.emptystate_icon;
      ImageView emptystateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptystateIcon == null) {
        break missingId;
      }

      id = R.id.emptystate_text;
      FontTextView emptystateText = ViewBindings.findChildViewById(rootView, id);
      if (emptystateText == null) {
        break missingId;
      }

      // The root is cast only after the two empty-state lookups. If either of them is missing, the
      // missing-view exception is thrown before a wrong root type could raise a ClassCastException
      // here.
      CoordinatorLayout longpressCoordinator = (CoordinatorLayout) rootView;
      id = R.id.longpress_empty;
      LinearLayout longpressEmpty = ViewBindings.findChildViewById(rootView, id);
      if (longpressEmpty == null) {
        break missingId;
      }

      id = R.id.longpress_emptystate;
      LinearLayout longpressEmptystate = ViewBindings.findChildViewById(rootView, id);
      if (longpressEmptystate == null) {
        break missingId;
      }

      id = R.id.longpress_parent;
      RelativeLayout longpressParent = ViewBindings.findChildViewById(rootView, id);
      if (longpressParent == null) {
        break missingId;
      }

      id = R.id.longpress_recyclerview;
      RecyclerView longpressRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (longpressRecyclerview == null) {
        break missingId;
      }

      // Last required view. Passing this check means every lookup succeeded and the constructor
      // can be called.
      id = R.id.longpress_toolbar;
      Toolbar longpressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (longpressToolbar == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; it is the same object as
      // longpressCoordinator.
      return new CliqDialogLongpressChatwindowBinding((CoordinatorLayout) rootView, emptystateIcon,
          emptystateText, longpressCoordinator, longpressEmpty, longpressEmptystate,
          longpressParent, longpressRecyclerview, longpressToolbar);
    }
    // Only reachable by breaking out of the block. getResourceName turns the int id into a
    // readable name such as package:id/longpress_toolbar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
