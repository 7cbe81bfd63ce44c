/*
 * Binds the individual-reaction bottom-sheet layout, whose root is a RelativeLayout holding a
 * RecyclerView, a TitleTextView, a LinearLayout named reactionHeader and an ImageView. The inflate
 * overloads and direct calls all end in bind. bind looks up the four children in turn and builds
 * the binding only when every one is present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqItemIndividualreactionBottomsheetBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout. bind casts to that type, so a layout with a root of
   * another class throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bottomsheetlist;

  @NonNull
  public final TitleTextView reactionDname;

  @NonNull
  public final LinearLayout reactionHeader;

  @NonNull
  public final ImageView reactionUserPhoto;

  private CliqItemIndividualreactionBottomsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bottomsheetlist, @NonNull TitleTextView reactionDname,
      @NonNull LinearLayout reactionHeader, @NonNull ImageView reactionUserPhoto) {
    this.rootView = rootView;
    this.bottomsheetlist = bottomsheetlist;
    this.reactionDname = reactionDname;
    this.reactionHeader = reactionHeader;
    this.reactionUserPhoto = reactionUserPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemIndividualreactionBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is returned detached and without layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemIndividualreactionBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and it requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_item_individualreaction_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemIndividualreactionBottomsheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // The order here fixes which id is reported: a layout missing both reaction_header and
    // reaction_user_photo fails naming reaction_header, the earlier of the two.
    missingId: {
      id = R.id.bottomsheetlist;
      RecyclerView bottomsheetlist = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetlist == null) {
        break missingId;
      }

      id = R.id.reaction_dname;
      TitleTextView reactionDname = ViewBindings.findChildViewById(rootView, id);
      if (reactionDname == null) {
        break missingId;
      }

      id = R.id.reaction_header;
      // reactionHeader is bound as a LinearLayout, so a view of another class with this id throws
      // ClassCastException at this assignment rather than reaching the missing-view message.
      LinearLayout reactionHeader = ViewBindings.findChildViewById(rootView, id);
      if (reactionHeader == null) {
        break missingId;
      }

      id = R.id.reaction_user_photo;
      ImageView reactionUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (reactionUserPhoto == null) {
        break missingId;
      }

      return new CliqItemIndividualreactionBottomsheetBinding((RelativeLayout) rootView,
          bottomsheetlist, reactionDname, reactionHeader, reactionUserPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
