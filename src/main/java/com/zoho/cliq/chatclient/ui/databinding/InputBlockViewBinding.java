/*
 * Binds the input-block layout, whose LinearLayout root contains a ProgressBar and a FontTextView,
 * to typed fields. bind looks up the two children by id and exposes the root a second time as
 * chatbottomInputBlockView, so that field and getRoot return the same object.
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

public final class InputBlockViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar chatBottomProgressBar;

  @NonNull
  public final FontTextView chatbottomInputBlock;

  /**
   * Same object as rootView; no separate lookup is made for it.
   */
  @NonNull
  public final LinearLayout chatbottomInputBlockView;

  private InputBlockViewBinding(@NonNull LinearLayout rootView,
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
  public static InputBlockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputBlockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root for bind; parent
    // must be non-null when attachToParent is true, because addView runs on it.
    View root = inflater.inflate(R.layout.input_block_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputBlockViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Only the two children can be missing; the root needs no lookup, because it is the argument
    // itself.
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

      // The root is reused instead of being found by id, so there is nothing to null-check here; a
      // root that is not a LinearLayout fails this cast with ClassCastException.
      LinearLayout chatbottomInputBlockView = (LinearLayout) rootView;

      return new InputBlockViewBinding((LinearLayout) rootView, chatBottomProgressBar,
          chatbottomInputBlock, chatbottomInputBlockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
