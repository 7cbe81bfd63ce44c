/*
 * Binds the cliq_smiley_search_layout views to final fields: an empty-result text, a RecyclerView
 * list and a SearchComponent under a ConstraintLayout root. inflate creates the view tree and
 * hands it to bind, which is also the entry point for an already-inflated root. A binding is built
 * only once all three children are found, so none of its fields is null.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SearchComponent;

public final class CliqSmileySearchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView emptySearchResultText;

  @NonNull
  public final RecyclerView smileySearchList;

  @NonNull
  public final SearchComponent smileySearchView;

  private CliqSmileySearchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView emptySearchResultText, @NonNull RecyclerView smileySearchList,
      @NonNull SearchComponent smileySearchView) {
    this.rootView = rootView;
    this.emptySearchResultText = emptySearchResultText;
    this.smileySearchList = smileySearchList;
    this.smileySearchView = smileySearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqSmileySearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached, with no parent to size the root's layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqSmileySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the root is bound whether or not it is added;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cliq_smiley_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqSmileySearchLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first absent view, so only that one id is
    // reported even if several are absent.
    missingId: {
      id = R.id.empty_search_result_text;
      FontTextView emptySearchResultText = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchResultText == null) {
        break missingId;
      }

      id = R.id.smiley_search_list;
      RecyclerView smileySearchList = ViewBindings.findChildViewById(rootView, id);
      if (smileySearchList == null) {
        break missingId;
      }

      id = R.id.smiley_search_view;
      SearchComponent smileySearchView = ViewBindings.findChildViewById(rootView, id);
      if (smileySearchView == null) {
        break missingId;
      }

      return new CliqSmileySearchLayoutBinding((ConstraintLayout) rootView, emptySearchResultText,
          smileySearchList, smileySearchView);
    }
    // Reached only through a break. getResourceName gives the package-qualified name, so an absent
    // list is reported with a name ending in id/smiley_search_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
