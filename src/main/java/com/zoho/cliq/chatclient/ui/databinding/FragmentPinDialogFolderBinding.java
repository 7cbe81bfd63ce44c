/*
 * Wraps the fragment_pin_dialog_folder layout, whose root is a MaterialCardView, in an object
 * exposing its ten required child views as public final fields. The inflate overloads build the
 * tree and pass its root to bind, and bind can also take a tree inflated elsewhere. bind searches
 * for each child in declaration order and constructs the instance only once all ten are present,
 * so no field is ever null. The first missing id is reported through a NullPointerException
 * carrying its resource name. Each instance keeps only the references given to its private
 * constructor.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.ChatEditText;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class FragmentPinDialogFolderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting its argument to MaterialCardView, so the
   * layout's root must be that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView pinCloseTitleEdit;

  @NonNull
  public final FontTextView pinDialogEmoji;

  @NonNull
  public final FloatingActionButton pinDialogFab;

  @NonNull
  public final FontTextView pinDialogFabCount;

  @NonNull
  public final ConstraintLayout pinDialogHeaderParent;

  @NonNull
  public final RecyclerView pinDialogList;

  @NonNull
  public final FontTextView pinDialogTitle;

  @NonNull
  public final ChatEditText pinDialogTitleEdit;

  @NonNull
  public final ProgressBar pinFolderProgressBar;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View pinTitleSeperator;

  /**
   * Argument order in bind must match this list. pinDialogEmoji, pinDialogFabCount and
   * pinDialogTitle are all FontTextView, so swapping them still compiles but binds the wrong view.
   */
  private FragmentPinDialogFolderBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView pinCloseTitleEdit, @NonNull FontTextView pinDialogEmoji,
      @NonNull FloatingActionButton pinDialogFab, @NonNull FontTextView pinDialogFabCount,
      @NonNull ConstraintLayout pinDialogHeaderParent, @NonNull RecyclerView pinDialogList,
      @NonNull FontTextView pinDialogTitle, @NonNull ChatEditText pinDialogTitleEdit,
      @NonNull ProgressBar pinFolderProgressBar, @NonNull View pinTitleSeperator) {
    this.rootView = rootView;
    this.pinCloseTitleEdit = pinCloseTitleEdit;
    this.pinDialogEmoji = pinDialogEmoji;
    this.pinDialogFab = pinDialogFab;
    this.pinDialogFabCount = pinDialogFabCount;
    this.pinDialogHeaderParent = pinDialogHeaderParent;
    this.pinDialogList = pinDialogList;
    this.pinDialogTitle = pinDialogTitle;
    this.pinDialogTitleEdit = pinDialogTitleEdit;
    this.pinFolderProgressBar = pinFolderProgressBar;
    this.pinTitleSeperator = pinTitleSeperator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Narrows ViewBinding's View return type to MaterialCardView.
    return rootView;
  }

  @NonNull
  public static FragmentPinDialogFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinDialogFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root, not the parent; the
    // parent only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_pin_dialog_folder, parent, false);
    // A true attachToParent with a null parent throws at addView, since parent is used without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinDialogFolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    missingId: {
      // id is set before each search so that after a break it still identifies the missing view.
      // Because pin_close_title_edit is checked first, its absence is reported even when later
      // views such as pin_dialog_list are missing too.
      id = R.id.pin_close_title_edit;
      ImageView pinCloseTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (pinCloseTitleEdit == null) {
        break missingId;
      }

      id = R.id.pin_dialog_emoji;
      FontTextView pinDialogEmoji = ViewBindings.findChildViewById(rootView, id);
      if (pinDialogEmoji == null) {
        break missingId;
      }

      id = R.id.pin_dialog_fab;
      FloatingActionButton pinDialogFab = ViewBindings.findChildViewById(rootView, id);
      if (pinDialogFab == null) {
        break missingId;
      }

      id = R.id.pin_dialog_fab_count;
      FontTextView pinDialogFabCount = ViewBindings.findChildViewById(rootView, id);
      if (pinDialogFabCount == null) {
        break missingId;
      }

      id = R.id.pin_dialog_header_parent;
      ConstraintLayout pinDialogHeaderParent = ViewBindings.findChildViewById(rootView, id);
      if (pinDialogHeaderParent == null) {
        break missingId;
      }

      id = R.id.pin_dialog_list;
      RecyclerView pinDialogList = ViewBindings.findChildViewById(rootView, id);
      if (pinDialogList == null) {
        break missingId;
      }

      id = R.id.pin_dialog_title;
      FontTextView pinDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinDialogTitle == null) {
        break missingId;
      }

      id = R.id.pin_dialog_title_edit;
      ChatEditText pinDialogTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (pinDialogTitleEdit == null) {
        break missingId;
      }

      id = R.id.pin_folder_progress_bar;
      ProgressBar pinFolderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pinFolderProgressBar == null) {
        break missingId;
      }

      id = R.id.pin_title_seperator;
      View pinTitleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (pinTitleSeperator == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The MaterialCardView cast is the last step, so
      // a layout with another root type fails with ClassCastException rather than the missing-view
      // error.
      return new FragmentPinDialogFolderBinding((MaterialCardView) rootView, pinCloseTitleEdit,
          pinDialogEmoji, pinDialogFab, pinDialogFabCount, pinDialogHeaderParent, pinDialogList,
          pinDialogTitle, pinDialogTitleEdit, pinFolderProgressBar, pinTitleSeperator);
    }
    // getResourceName converts the id left by the break into package:type/entry form, so a missing
    // pin_dialog_fab gives a message ending in ":id/pin_dialog_fab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
