/*
 * Wraps the fragment_gif layout, whose root is a RelativeLayout, in an object holding its seven
 * required child views as final fields. Callers either inflate through the overloads, which hand
 * the new root to bind, or call bind on an existing tree. bind resolves each child in turn and
 * constructs the instance only once all are present. A missing view stops it with a
 * NullPointerException naming the first absent id, so a returned binding never holds nulls.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.RecyclerListView;
import com.zoho.cliq.chatclient.ui.views.SearchComponent;

public final class FragmentGifBinding implements ViewBinding {
  /**
   * Kept private behind getRoot; it is the same object bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontTextView emptyText;

  @NonNull
  public final ProgressBar gifProgressBar;

  @NonNull
  public final SearchComponent gifSearch;

  @NonNull
  public final RecyclerListView gifView;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ConstraintLayout peekHeightAdjustmentLayout;

  @NonNull
  public final ComposeView retryConnectionView;

  private FragmentGifBinding(@NonNull RelativeLayout rootView, @NonNull FontTextView emptyText,
      @NonNull ProgressBar gifProgressBar, @NonNull SearchComponent gifSearch,
      @NonNull RecyclerListView gifView, @NonNull ConstraintLayout headerView,
      @NonNull ConstraintLayout peekHeightAdjustmentLayout,
      @NonNull ComposeView retryConnectionView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.gifProgressBar = gifProgressBar;
    this.gifSearch = gifSearch;
    this.gifView = gifView;
    this.headerView = headerView;
    this.peekHeightAdjustmentLayout = peekHeightAdjustmentLayout;
    this.retryConnectionView = retryConnectionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGifBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for the root from, and
    // nothing is attached; the caller adds the root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets it supply layout params, but the
    // returned view stays the layout root; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGifBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are missing; emptyText is checked
      // first, so its absence hides any later gaps.
      id = R.id.emptyText;
      FontTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.gif_progress_bar;
      ProgressBar gifProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gifProgressBar == null) {
        break missingId;
      }

      id = R.id.gif_search;
      SearchComponent gifSearch = ViewBindings.findChildViewById(rootView, id);
      if (gifSearch == null) {
        break missingId;
      }

      id = R.id.gif_view;
      RecyclerListView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.peek_height_adjustment_layout;
      ConstraintLayout peekHeightAdjustmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (peekHeightAdjustmentLayout == null) {
        break missingId;
      }

      id = R.id.retry_connection_view;
      ComposeView retryConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (retryConnectionView == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all seven children were found, so a layout with
      // a different root type fails here with ClassCastException, not with the missing-view error.
      return new FragmentGifBinding((RelativeLayout) rootView, emptyText, gifProgressBar, gifSearch,
          gifView, headerView, peekHeightAdjustmentLayout, retryConnectionView);
    }
    // Turns the numeric id left by the break into its resource name, such as one ending in
    // ":id/gif_view", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
