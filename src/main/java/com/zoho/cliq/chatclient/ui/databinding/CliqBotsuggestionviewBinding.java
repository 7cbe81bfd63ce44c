/*
 * Binds the bot suggestion layout, rooted at a LinearLayout, to that root and its RecyclerView
 * child. botSuggParent is not looked up by id; it is the root itself, so it and getRoot return the
 * same view. Only the RecyclerView is checked, and if it is absent bind throws a
 * NullPointerException with its resource name.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqBotsuggestionviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout botSuggParent;

  @NonNull
  public final RecyclerView botSuggView;

  private CliqBotsuggestionviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout botSuggParent, @NonNull RecyclerView botSuggView) {
    this.rootView = rootView;
    this.botSuggParent = botSuggParent;
    this.botSuggView = botSuggView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqBotsuggestionviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqBotsuggestionviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the bound view is the layout root; any attaching is done below.
    View root = inflater.inflate(R.layout.cliq_botsuggestionview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below the given view, so the root's own id could not be found
   * that way. The cast before the block takes the root instead, and throws ClassCastException if
   * the root is not a LinearLayout.
   */
  @NonNull
  public static CliqBotsuggestionviewBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the bot suggestion parent.
    LinearLayout botSuggParent = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.bot_sugg_view;
      RecyclerView botSuggView = ViewBindings.findChildViewById(rootView, id);
      if (botSuggView == null) {
        break missingId;
      }

      // rootView is cast again for the root field, which gives the same object as botSuggParent.
      return new CliqBotsuggestionviewBinding((LinearLayout) rootView, botSuggParent, botSuggView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
