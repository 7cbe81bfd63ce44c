/*
 * Inflates or wraps a bottom sheet layout of reactions, keeping typed references to its
 * LinearLayout root, header text views, list and swipe bar. The inflate overloads inflate without
 * attaching, optionally add the root to a parent, and delegate to bind. bind resolves four
 * children by id and throws, naming the first missing one. The header field is not looked up; it
 * is the root itself.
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
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SwipeSheetBar;

public final class ItemIndividualreactionBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomsheetlist;

  @NonNull
  public final FontTextView reactionCount;

  @NonNull
  public final FontTextView reactionDname;

  /**
   * Refers to the same object as rootView, so changes made through either reach the one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout reactionHeader;

  @NonNull
  public final SwipeSheetBar swipeSheetBar;

  private ItemIndividualreactionBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomsheetlist, @NonNull FontTextView reactionCount,
      @NonNull FontTextView reactionDname, @NonNull LinearLayout reactionHeader,
      @NonNull SwipeSheetBar swipeSheetBar) {
    this.rootView = rootView;
    this.bottomsheetlist = bottomsheetlist;
    this.reactionCount = reactionCount;
    this.reactionDname = reactionDname;
    this.reactionHeader = reactionHeader;
    this.swipeSheetBar = swipeSheetBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndividualreactionBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndividualreactionBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create LayoutParams for the root while leaving
    // attachment to the addView step.
    View root = inflater.inflate(R.layout.item_individualreaction_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndividualreactionBottomsheetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks out past the return, leaving id at the missing view; for instance, a
    // layout without swipe_sheet_bar passes the three earlier checks and fails on the fourth.
    missingId: {
      id = R.id.bottomsheetlist;
      RecyclerView bottomsheetlist = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetlist == null) {
        break missingId;
      }

      id = R.id.reaction_count;
      FontTextView reactionCount = ViewBindings.findChildViewById(rootView, id);
      if (reactionCount == null) {
        break missingId;
      }

      id = R.id.reaction_dname;
      FontTextView reactionDname = ViewBindings.findChildViewById(rootView, id);
      if (reactionDname == null) {
        break missingId;
      }

      // There is no lookup here and id is left unchanged, because the root doubles as the header;
      // this cast cannot produce a missing-view error, but it throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout reactionHeader = (LinearLayout) rootView;

      id = R.id.swipe_sheet_bar;
      SwipeSheetBar swipeSheetBar = ViewBindings.findChildViewById(rootView, id);
      if (swipeSheetBar == null) {
        break missingId;
      }

      return new ItemIndividualreactionBottomsheetBinding((LinearLayout) rootView, bottomsheetlist,
          reactionCount, reactionDname, reactionHeader, swipeSheetBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
