/*
 * Binds the cliq_fragment_reactionslist layout, rooted in a LinearLayout, to an object with typed
 * references to three child views. inflate loads the layout and passes its root to bind. bind
 * looks up the ids in order and returns an instance only when all three exist; otherwise it throws
 * a NullPointerException naming the first one missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqFragmentReactionslistBinding implements ViewBinding {
  /**
   * Shares the LinearLayout type with membersEmptystate, but the two are distinct: lookups search
   * below the root, so members_emptystate can never resolve to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout membersEmptystate;

  @NonNull
  public final TitleTextView membersEmptystateText;

  @NonNull
  public final RecyclerView membersRecyclerview;

  private CliqFragmentReactionslistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout membersEmptystate, @NonNull TitleTextView membersEmptystateText,
      @NonNull RecyclerView membersRecyclerview) {
    this.rootView = rootView;
    this.membersEmptystate = membersEmptystate;
    this.membersEmptystateText = membersEmptystateText;
    this.membersRecyclerview = membersRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqFragmentReactionslistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFragmentReactionslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off so bind receives the layout root; a true attachToParent requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.cliq_fragment_reactionslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFragmentReactionslistBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A break reaches the throw with id set to the failed lookup. If members_emptystate_text is
    // missing, the first check passed, the message names it, and members_recyclerview is not
    // looked up.
    missingId: {
      id = R.id.members_emptystate;
      LinearLayout membersEmptystate = ViewBindings.findChildViewById(rootView, id);
      if (membersEmptystate == null) {
        break missingId;
      }

      id = R.id.members_emptystate_text;
      TitleTextView membersEmptystateText = ViewBindings.findChildViewById(rootView, id);
      if (membersEmptystateText == null) {
        break missingId;
      }

      id = R.id.members_recyclerview;
      RecyclerView membersRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (membersRecyclerview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CliqFragmentReactionslistBinding((LinearLayout) rootView, membersEmptystate,
          membersEmptystateText, membersRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
