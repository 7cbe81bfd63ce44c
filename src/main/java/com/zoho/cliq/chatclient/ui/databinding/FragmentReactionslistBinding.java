/*
 * Holds typed references to the views of the fragment_reactionslist layout: a LinearLayout root,
 * an empty-state LinearLayout with its TitleTextView, and a RecyclerView. Both inflate methods
 * lead into bind. bind looks up each child by id and builds the holder only once all three are
 * found, so no field is ever null. Otherwise it throws NullPointerException naming the first id
 * that was not found.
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

public final class FragmentReactionslistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout membersEmptystate;

  @NonNull
  public final TitleTextView membersEmptystateText;

  @NonNull
  public final RecyclerView membersRecyclerview;

  /**
   * The constructor is private, so bind is the only way to get an instance, and each argument has
   * already passed its null check there.
   */
  private FragmentReactionslistBinding(@NonNull LinearLayout rootView,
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
  public static FragmentReactionslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReactionslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off lets the inflater build the root's layout params from
    // parent without adding it. The add happens below only on request, so attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_reactionslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReactionslistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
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

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentReactionslistBinding((LinearLayout) rootView, membersEmptystate,
          membersEmptystateText, membersRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
