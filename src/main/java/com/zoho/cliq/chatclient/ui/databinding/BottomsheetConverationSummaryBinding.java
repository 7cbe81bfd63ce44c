/*
 * Binds bottomsheet_converation_summary, a FrameLayout root holding one ComposeView,
 * conversationSummaryComposeView. inflate creates the tree, and bind looks up that single child.
 * bind returns a binding, or throws NullPointerException with the child's resource name if the
 * child is absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class BottomsheetConverationSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ComposeView hosts Jetpack Compose UI inside a View hierarchy; this binding only exposes it
   * and sets no content.
   */
  @NonNull
  public final ComposeView conversationSummaryComposeView;

  private BottomsheetConverationSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView conversationSummaryComposeView) {
    this.rootView = rootView;
    this.conversationSummaryComposeView = conversationSummaryComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetConverationSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetConverationSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the FrameLayout root for bind rather than the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_converation_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetConverationSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conversation_summary_compose_view;
      // The only required child, so a failure here is the only way to reach the throw below.
      ComposeView conversationSummaryComposeView = ViewBindings.findChildViewById(rootView, id);
      if (conversationSummaryComposeView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new BottomsheetConverationSummaryBinding((FrameLayout) rootView,
          conversationSummaryComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
