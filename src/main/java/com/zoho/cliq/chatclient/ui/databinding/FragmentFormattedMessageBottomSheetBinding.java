/*
 * Gives typed access to the LinearLayout root of the fragment_formatted_message_bottom_sheet
 * layout and to eight views beneath it: a LinearLayout, a ConstraintLayout, a FrameLayout, two
 * ImageViews, two FontTextViews and a RecyclerView. inflate inflates the layout, optionally
 * attaches it to a parent and hands the root to bind. bind resolves every id in order and either
 * returns a fully populated binding or throws, naming the first missing id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class FragmentFormattedMessageBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ConstraintLayout clHeaderContainer;

  @NonNull
  public final FrameLayout flIconContainer;

  @NonNull
  public final ImageView ivOverflowIcon;

  @NonNull
  public final ImageView navigateBackIcon;

  @NonNull
  public final FontTextView navigateBackText;

  @NonNull
  public final RecyclerView recyclerViewFormattedMessages;

  @NonNull
  public final FontTextView tvHeaderText;

  private FragmentFormattedMessageBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull ConstraintLayout clHeaderContainer,
      @NonNull FrameLayout flIconContainer, @NonNull ImageView ivOverflowIcon,
      @NonNull ImageView navigateBackIcon, @NonNull FontTextView navigateBackText,
      @NonNull RecyclerView recyclerViewFormattedMessages, @NonNull FontTextView tvHeaderText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clHeaderContainer = clHeaderContainer;
    this.flIconContainer = flIconContainer;
    this.ivOverflowIcon = ivOverflowIcon;
    this.navigateBackIcon = navigateBackIcon;
    this.navigateBackText = navigateBackText;
    this.recyclerViewFormattedMessages = recyclerViewFormattedMessages;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root is neither given parent layout params nor attached.
   */
  @NonNull
  public static FragmentFormattedMessageBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormattedMessageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here. Attaching happens separately below,
    // so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_formatted_message_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout; the tree must be a LinearLayout with all
   * eight ids beneath it.
   */
  @NonNull
  public static FragmentFormattedMessageBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookups run in a fixed order and set id first, so a break leaves id on the first view
    // not found. For example, with only tv_header_text absent, seven checks pass and the last one
    // breaks with that id.
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_header_container;
      ConstraintLayout clHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderContainer == null) {
        break missingId;
      }

      id = R.id.fl_icon_container;
      FrameLayout flIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (flIconContainer == null) {
        break missingId;
      }

      id = R.id.iv_overflow_icon;
      ImageView ivOverflowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOverflowIcon == null) {
        break missingId;
      }

      id = R.id.navigate_back_icon;
      ImageView navigateBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigateBackIcon == null) {
        break missingId;
      }

      id = R.id.navigate_back_text;
      FontTextView navigateBackText = ViewBindings.findChildViewById(rootView, id);
      if (navigateBackText == null) {
        break missingId;
      }

      id = R.id.recyclerViewFormattedMessages;
      RecyclerView recyclerViewFormattedMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFormattedMessages == null) {
        break missingId;
      }

      id = R.id.tv_header_text;
      FontTextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      // Reached only when no check broke out, so every argument is non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentFormattedMessageBottomSheetBinding((LinearLayout) rootView, btnBack,
          clHeaderContainer, flIconContainer, ivOverflowIcon, navigateBackIcon, navigateBackText,
          recyclerViewFormattedMessages, tvHeaderText);
    }
    // Reached only by a break; the resource name makes the exception say which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
