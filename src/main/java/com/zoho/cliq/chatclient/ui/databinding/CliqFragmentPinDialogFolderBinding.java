/*
 * Holds typed references to the ten child views of the cliq_fragment_pin_dialog_folder layout,
 * whose root is a MaterialCardView. Both inflate overloads end in bind, which resolves the ids one
 * by one in a fixed order. It constructs the object only once all ten are found, so every public
 * field is non-null. The first absent id stops the lookups and is reported by its resource name in
 * a NullPointerException. Platform, Material and app-specific view types are mixed, and one entry
 * is held as a plain View.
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

public final class CliqFragmentPinDialogFolderBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as a MaterialCardView, the type bind casts the layout
   * root to.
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
   * Typed as plain View, so bind accepts any view class with this id and no cast can fail for it.
   */
  @NonNull
  public final View pinTitleSeperator;

  /**
   * Only bind calls this, after all ten lookups have passed, so no argument is null.
   */
  private CliqFragmentPinDialogFolderBinding(@NonNull MaterialCardView rootView,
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
    return rootView;
  }

  @NonNull
  public static CliqFragmentPinDialogFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment; the caller adds the root to a container and supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFragmentPinDialogFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off makes the inflater return the card itself for bind rather than
    // the parent. The parent only supplies layout params, and it must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.cliq_fragment_pin_dialog_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFragmentPinDialogFolderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A break lands on the throw with id holding the failed lookup. If pin_dialog_list is missing,
    // the five lookups before it have passed, id holds R.id.pin_dialog_list, and the last four ids
    // are never checked.
    missingId: {
      id = R.id.pin_close_title_edit;
      // The target type comes from the local variable. A view with this id but of another class
      // throws ClassCastException at the assignment, before the null check.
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

      // Casting the root comes after all lookups, so a root that is not a MaterialCardView fails
      // with ClassCastException only once every child was found.
      return new CliqFragmentPinDialogFolderBinding((MaterialCardView) rootView, pinCloseTitleEdit,
          pinDialogEmoji, pinDialogFab, pinDialogFabCount, pinDialogHeaderParent, pinDialogList,
          pinDialogTitle, pinDialogTitleEdit, pinFolderProgressBar, pinTitleSeperator);
    }
    // The id is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
