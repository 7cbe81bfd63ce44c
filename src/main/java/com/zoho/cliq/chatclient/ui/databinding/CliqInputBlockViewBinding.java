/*
 * Binds the cliq_input_block_view layout: a LinearLayout root holding a ProgressBar and a
 * FontTextView found by id. Only those two children are looked up. The third field,
 * chatbottomInputBlockView, is the root itself, so it and getRoot return the same object. inflate
 * produces the root and calls bind, which throws naming the first missing id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqInputBlockViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar chatBottomProgressBar;

  @NonNull
  public final FontTextView chatbottomInputBlock;

  /**
   * Same object as rootView. It is set from the root in bind rather than found by lookup, so no
   * separate view with this id is needed below the root.
   */
  @NonNull
  public final LinearLayout chatbottomInputBlockView;

  private CliqInputBlockViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar chatBottomProgressBar, @NonNull FontTextView chatbottomInputBlock,
      @NonNull LinearLayout chatbottomInputBlockView) {
    this.rootView = rootView;
    this.chatBottomProgressBar = chatBottomProgressBar;
    this.chatbottomInputBlock = chatbottomInputBlock;
    this.chatbottomInputBlockView = chatbottomInputBlockView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqInputBlockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqInputBlockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is not allowed to attach, so it returns the layout's root. With attachToParent true,
    // parent must be non-null, since addView is called on it before bind runs.
    View root = inflater.inflate(R.layout.cliq_input_block_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqInputBlockViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.chat_bottom_progress_bar;
      ProgressBar chatBottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomProgressBar == null) {
        break missingId;
      }

      id = R.id.chatbottom_input_block;
      FontTextView chatbottomInputBlock = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomInputBlock == null) {
        break missingId;
      }

      // Taken from the root instead of through findChildViewById, which searches only below
      // rootView and would not match the root's own id. The cast means a root that is not a
      // LinearLayout fails here with a ClassCastException.
      LinearLayout chatbottomInputBlockView = (LinearLayout) rootView;

      return new CliqInputBlockViewBinding((LinearLayout) rootView, chatBottomProgressBar,
          chatbottomInputBlock, chatbottomInputBlockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
