/*
 * Binds the fragment_chat_history layout, whose ConstraintLayout root is searched for a
 * ContextMenuRecyclerView, two ComposeView hosts and a set of views with emptyState or empty_ ids.
 * inflate creates the tree and passes its root to bind, which resolves the eleven ids in a fixed
 * order and either builds the binding or throws naming the first id it could not find. Nothing is
 * cached; each call to bind performs fresh lookups and returns a new instance over the same views.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.chathistory.views.ContextMenuRecyclerView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class FragmentChatHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView emptyScrollview;

  @NonNull
  public final LinearLayout emptyStateButton;

  @NonNull
  public final AppCompatImageView emptyStateButtonIcon;

  @NonNull
  public final FontTextView emptyStateButtonText;

  @NonNull
  public final AppCompatImageView emptyStateChatImg;

  @NonNull
  public final FontTextView emptyStateChatText;

  /**
   * A second ConstraintLayout found beneath the root; getRoot returns the outer one, so the two
   * are not interchangeable.
   */
  @NonNull
  public final ConstraintLayout emptyStateParent;

  @NonNull
  public final ProgressBar emptyStateProgressBar;

  @NonNull
  public final ContextMenuRecyclerView historyListView;

  /**
   * A ComposeView hosts Jetpack Compose content inside this view hierarchy; bind only finds it,
   * and any content has to be set on it by the caller.
   */
  @NonNull
  public final ComposeView historyPinsView;

  @NonNull
  public final ComposeView historyUnreadHeader;

  private FragmentChatHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView emptyScrollview, @NonNull LinearLayout emptyStateButton,
      @NonNull AppCompatImageView emptyStateButtonIcon, @NonNull FontTextView emptyStateButtonText,
      @NonNull AppCompatImageView emptyStateChatImg, @NonNull FontTextView emptyStateChatText,
      @NonNull ConstraintLayout emptyStateParent, @NonNull ProgressBar emptyStateProgressBar,
      @NonNull ContextMenuRecyclerView historyListView, @NonNull ComposeView historyPinsView,
      @NonNull ComposeView historyUnreadHeader) {
    this.rootView = rootView;
    this.emptyScrollview = emptyScrollview;
    this.emptyStateButton = emptyStateButton;
    this.emptyStateButtonIcon = emptyStateButtonIcon;
    this.emptyStateButtonText = emptyStateButtonText;
    this.emptyStateChatImg = emptyStateChatImg;
    this.emptyStateChatText = emptyStateChatText;
    this.emptyStateParent = emptyStateParent;
    this.emptyStateProgressBar = emptyStateProgressBar;
    this.historyListView = historyListView;
    this.historyPinsView = historyPinsView;
    this.historyUnreadHeader = historyUnreadHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML get no container to resolve
    // against; attaching the returned root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is split out of the inflate call so parent only supplies layout parameters;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup writes id first, so when a break leaves the block id names exactly the view
      // that was missing; with empty_scrollview absent the message names it.
      id = R.id.empty_scrollview;
      ScrollView emptyScrollview = ViewBindings.findChildViewById(rootView, id);
      if (emptyScrollview == null) {
        break missingId;
      }

      id = R.id.empty_state_button;
      LinearLayout emptyStateButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateButton == null) {
        break missingId;
      }

      id = R.id.empty_state_button_icon;
      AppCompatImageView emptyStateButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateButtonIcon == null) {
        break missingId;
      }

      id = R.id.empty_state_button_text;
      FontTextView emptyStateButtonText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateButtonText == null) {
        break missingId;
      }

      id = R.id.emptyStateChatImg;
      AppCompatImageView emptyStateChatImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateChatImg == null) {
        break missingId;
      }

      id = R.id.emptyStateChatText;
      FontTextView emptyStateChatText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateChatText == null) {
        break missingId;
      }

      id = R.id.emptyStateParent;
      ConstraintLayout emptyStateParent = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateParent == null) {
        break missingId;
      }

      id = R.id.emptyStateProgressBar;
      ProgressBar emptyStateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateProgressBar == null) {
        break missingId;
      }

      id = R.id.historyListView;
      // ContextMenuRecyclerView is this module's own list type; if the view under historyListView
      // is a plain RecyclerView, the generic result is checked at this assignment and throws
      // ClassCastException.
      ContextMenuRecyclerView historyListView = ViewBindings.findChildViewById(rootView, id);
      if (historyListView == null) {
        break missingId;
      }

      id = R.id.historyPinsView;
      ComposeView historyPinsView = ViewBindings.findChildViewById(rootView, id);
      if (historyPinsView == null) {
        break missingId;
      }

      id = R.id.historyUnreadHeader;
      ComposeView historyUnreadHeader = ViewBindings.findChildViewById(rootView, id);
      if (historyUnreadHeader == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes that type for the root and runs only after all eleven
      // views are found.
      return new FragmentChatHistoryBinding((ConstraintLayout) rootView, emptyScrollview,
          emptyStateButton, emptyStateButtonIcon, emptyStateButtonText, emptyStateChatImg,
          emptyStateChatText, emptyStateParent, emptyStateProgressBar, historyListView,
          historyPinsView, historyUnreadHeader);
    }
    // getResourceName expands the failing id into its package-qualified name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
