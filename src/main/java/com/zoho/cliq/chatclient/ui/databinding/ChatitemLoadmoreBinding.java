/*
 * Binds the load-more item layout, whose root is a RelativeLayout, to typed references for its
 * background layout, button and progress bar. The inflate overloads create the layout and pass the
 * root to bind. bind uses the root itself as chatitemLoadmoreLayout, then looks up three children
 * by id. It throws a NullPointerException naming the first one it cannot find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ChatitemLoadmoreBinding implements ViewBinding {
  /**
   * The same object as chatitemLoadmoreLayout, returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, taken by cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout chatitemLoadmoreLayout;

  @NonNull
  public final RelativeLayout loadmorebg;

  @NonNull
  public final Button loadmorebutton;

  @NonNull
  public final ProgressBar loadmoreprogress;

  private ChatitemLoadmoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatitemLoadmoreLayout, @NonNull RelativeLayout loadmorebg,
      @NonNull Button loadmorebutton, @NonNull ProgressBar loadmoreprogress) {
    this.rootView = rootView;
    this.chatitemLoadmoreLayout = chatitemLoadmoreLayout;
    this.loadmorebg = loadmorebg;
    this.loadmorebutton = loadmorebutton;
    this.loadmoreprogress = loadmoreprogress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatitemLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatitemLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView attaches the view below when asked, and
    // that requires a non-null parent.
    View root = inflater.inflate(R.layout.chatitem_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatitemLoadmoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The root is cast before any id is assigned. This still works because the failure path is
    // reached only through breaks, and each break follows an assignment to id. A root that is not
    // a RelativeLayout throws ClassCastException before any lookup runs.
    missingId: {
      RelativeLayout chatitemLoadmoreLayout = (RelativeLayout) rootView;

      id = R.id.loadmorebg;
      RelativeLayout loadmorebg = ViewBindings.findChildViewById(rootView, id);
      if (loadmorebg == null) {
        break missingId;
      }

      id = R.id.loadmorebutton;
      Button loadmorebutton = ViewBindings.findChildViewById(rootView, id);
      if (loadmorebutton == null) {
        break missingId;
      }

      id = R.id.loadmoreprogress;
      // For example, if only this progress bar is absent, the break leaves id equal to
      // R.id.loadmoreprogress, and the message ends with that resource name.
      ProgressBar loadmoreprogress = ViewBindings.findChildViewById(rootView, id);
      if (loadmoreprogress == null) {
        break missingId;
      }

      return new ChatitemLoadmoreBinding((RelativeLayout) rootView, chatitemLoadmoreLayout,
          loadmorebg, loadmorebutton, loadmoreprogress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
