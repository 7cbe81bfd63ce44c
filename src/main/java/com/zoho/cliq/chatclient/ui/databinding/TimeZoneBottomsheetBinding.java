/*
 * Holds typed references to the views of the time-zone bottom sheet layout, whose root is a
 * CoordinatorLayout. Both inflate overloads end in bind, which resolves every child by id once and
 * passes them to the private constructor. A binding therefore exists only when all its views were
 * found. Callers reach the views through the public final fields and the root through getRoot.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class TimeZoneBottomsheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contentParent;

  /**
   * Same object as the root view, because bind fills it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ComposeView cvListViewContent;

  @NonNull
  public final View placeHolderForToolBar;

  @NonNull
  public final ComposeView toolBar;

  private TimeZoneBottomsheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contentParent, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ComposeView cvListViewContent, @NonNull View placeHolderForToolBar,
      @NonNull ComposeView toolBar) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.coordinatorLayout = coordinatorLayout;
    this.cvListViewContent = cvListViewContent;
    this.placeHolderForToolBar = placeHolderForToolBar;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeZoneBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout_ attributes have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeZoneBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterwards, so the returned view is
    // the inflated root that bind expects rather than the parent. Passing attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.time_zone_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeZoneBottomsheetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.content_parent;
      LinearLayout contentParent = ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a root lacking content_parent raises the
      // missing-view exception before a wrong root type could raise ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.cv_list_view_content;
      ComposeView cvListViewContent = ViewBindings.findChildViewById(rootView, id);
      if (cvListViewContent == null) {
        break missingId;
      }

      id = R.id.place_holder_for_tool_bar;
      View placeHolderForToolBar = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderForToolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ComposeView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new TimeZoneBottomsheetBinding((CoordinatorLayout) rootView, contentParent,
          coordinatorLayout, cvListViewContent, placeHolderForToolBar, toolBar);
    }
    // Reached only through a break. For example, if only tool_bar is absent, id still holds
    // R.id.tool_bar and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
