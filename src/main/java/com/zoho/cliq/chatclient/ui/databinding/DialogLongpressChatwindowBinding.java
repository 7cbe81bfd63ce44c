/*
 * Binds a CoordinatorLayout-rooted layout holding an AppCompat toolbar, a RecyclerView, a
 * RelativeLayout, two LinearLayout containers and an empty-state icon and text. The inflate
 * methods produce the tree and hand it to bind. bind looks up seven children by ID, reuses the
 * root as longpressCoordinator, and either returns a fully populated binding or throws naming the
 * first missing ID.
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

public final class DialogLongpressChatwindowBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView emptystateIcon;

  @NonNull
  public final FontTextView emptystateText;

  /**
   * Same object as rootView: bind casts the root rather than searching for it, because
   * findChildViewById looks only below the root.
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

  /**
   * Typed as the androidx AppCompat Toolbar, so longpress_toolbar must be that class or a
   * subclass, not the platform Toolbar. Otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Toolbar longpressToolbar;

  private DialogLongpressChatwindowBinding(@NonNull CoordinatorLayout rootView,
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
  public static DialogLongpressChatwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attaching off, so the parent only supplies layout params. When attachToParent is
   * true, addView attaches the root, and the result still wraps the inflated root rather than the
   * parent.
   */
  @NonNull
  public static DialogLongpressChatwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_longpress_chatwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLongpressChatwindowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out with id set to the ID being searched. Only when all
    // seven are found does control reach the constructor call.
    missingId: {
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

      // The root is cast after the first two lookups. If emptystate_icon or emptystate_text is
      // missing, the NullPointerException is thrown even when the root type is also wrong. Once
      // both are found, a root of another type fails here with ClassCastException.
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

      id = R.id.longpress_toolbar;
      Toolbar longpressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (longpressToolbar == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; it is the same object as
      // longpressCoordinator.
      return new DialogLongpressChatwindowBinding((CoordinatorLayout) rootView, emptystateIcon,
          emptystateText, longpressCoordinator, longpressEmpty, longpressEmptystate,
          longpressParent, longpressRecyclerview, longpressToolbar);
    }
    // For example, a missing RecyclerView gives a message ending in a name of the form
    // package:id/longpress_recyclerview. Any views after it in the order are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
