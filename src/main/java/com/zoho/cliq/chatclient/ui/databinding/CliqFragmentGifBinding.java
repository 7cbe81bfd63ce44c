/*
 * Turns the cliq_fragment_gif layout into an object with typed references to its seven child
 * views, mixing platform widgets, app-specific views and a Compose host. Both inflate overloads
 * end in bind, which checks the ids in a fixed order and throws at the first one absent. An
 * instance therefore exists only when the whole set was found. The root must be a RelativeLayout;
 * bind fails with ClassCastException if it is handed a tree with a different root type.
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

public final class CliqFragmentGifBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with its RelativeLayout type, so callers that place this
   * layout in a container go through getRoot.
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

  /**
   * Typed as ComposeView, so its content is supplied through Compose rather than by adding child
   * views.
   */
  @NonNull
  public final ComposeView retryConnectionView;

  /**
   * Reached only from bind, after all seven lookups have returned non-null views.
   */
  private CliqFragmentGifBinding(@NonNull RelativeLayout rootView, @NonNull FontTextView emptyText,
      @NonNull ProgressBar gifProgressBar, @NonNull SearchComponent gifSearch,
      @NonNull RecyclerListView gifView, @NonNull ConstraintLayout headerView,
      @NonNull ConstraintLayout peekHeightAdjustmentLayout, @NonNull ComposeView retryConnectionView) {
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
  public static CliqFragmentGifBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the root's layout params are left to
    // whoever adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFragmentGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off keeps the returned view the layout root, which bind needs. The
    // parent only supplies layout params, and adding is done below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_fragment_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFragmentGifBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Breaking out jumps to the throw with id set to the failed lookup. A layout lacking
    // gif_search, for instance, fails on the third check, after emptyText and gif_progress_bar
    // were found, and the message reports gif_search.
    missingId: {
      id = R.id.emptyText;
      // The lookup searches the root's descendants only, so a root view that carried one of these
      // ids would not satisfy it.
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

      // The cast to RelativeLayout happens only here, after all lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new CliqFragmentGifBinding((RelativeLayout) rootView, emptyText, gifProgressBar,
          gifSearch, gifView, headerView, peekHeightAdjustmentLayout, retryConnectionView);
    }
    // The name comes from the root's Resources, turning the failed numeric id into a readable
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
