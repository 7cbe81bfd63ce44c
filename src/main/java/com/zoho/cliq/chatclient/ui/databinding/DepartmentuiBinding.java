/*
 * Gives typed access to the department screen layout: a recycler list, an empty-state group with a
 * progress bar and a no-member message, and two toolbars inside a card. The flow matches the other
 * bindings: inflate creates the layout and hands the root to bind, or bind runs on an existing
 * root. bind resolves eight children in order and throws with the first missing ID, so a
 * successful binding guarantees that every field is non-null.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DepartmentuiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deptRecyclerView;

  @NonNull
  public final LinearLayout emptyStateDept;

  @NonNull
  public final ProgressBar emptyStateProgressBar;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CardView toolBarParent;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View toolbarSeperator;

  @NonNull
  public final FontTextView txtNoMemberFound;

  private DepartmentuiBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView deptRecyclerView,
      @NonNull LinearLayout emptyStateDept, @NonNull ProgressBar emptyStateProgressBar,
      @NonNull Toolbar searchToolbar, @NonNull Toolbar toolBar, @NonNull CardView toolBarParent,
      @NonNull View toolbarSeperator, @NonNull FontTextView txtNoMemberFound) {
    this.rootView = rootView;
    this.deptRecyclerView = deptRecyclerView;
    this.emptyStateDept = emptyStateDept;
    this.emptyStateProgressBar = emptyStateProgressBar;
    this.searchToolbar = searchToolbar;
    this.toolBar = toolBar;
    this.toolBarParent = toolBarParent;
    this.toolbarSeperator = toolbarSeperator;
    this.txtNoMemberFound = txtNoMemberFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepartmentuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepartmentuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but is only attached afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.departmentui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepartmentuiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The lookup order decides which ID is reported when several views are absent: if both
    // tool_bar and txt_no_member_found are missing, only tool_bar appears in the message.
    missingId: {
      id = R.id.deptRecyclerView;
      RecyclerView deptRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deptRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyStateDept;
      LinearLayout emptyStateDept = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateDept == null) {
        break missingId;
      }

      id = R.id.emptyStateProgressBar;
      ProgressBar emptyStateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateProgressBar == null) {
        break missingId;
      }

      // The resource IDs from here on use underscores while the fields are camel-cased, so search
      // the layout for the underscored form.
      id = R.id.search_toolbar;
      Toolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolBarParent;
      CardView toolBarParent = ViewBindings.findChildViewById(rootView, id);
      if (toolBarParent == null) {
        break missingId;
      }

      id = R.id.toolbar_seperator;
      View toolbarSeperator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeperator == null) {
        break missingId;
      }

      id = R.id.txt_no_member_found;
      FontTextView txtNoMemberFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoMemberFound == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails at this cast rather than with
      // the missing-view message.
      return new DepartmentuiBinding((LinearLayout) rootView, deptRecyclerView, emptyStateDept,
          emptyStateProgressBar, searchToolbar, toolBar, toolBarParent, toolbarSeperator,
          txtNoMemberFound);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
