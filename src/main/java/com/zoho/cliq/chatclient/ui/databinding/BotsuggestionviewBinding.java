/*
 * Binds botsuggestionview, whose LinearLayout root is itself exposed as botSuggParent alongside
 * the child RecyclerView botSuggView. inflate creates the tree and passes its root to bind. bind
 * needs only one child lookup and throws NullPointerException naming bot_sugg_view if that child
 * is absent.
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

public final class BotsuggestionviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout botSuggParent;

  @NonNull
  public final RecyclerView botSuggView;

  private BotsuggestionviewBinding(@NonNull LinearLayout rootView,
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
  public static BotsuggestionviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BotsuggestionviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the root LinearLayout needed by bind; attaching, when asked,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.botsuggestionview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BotsuggestionviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used directly for botSuggParent instead of being looked up, so botSuggParent
      // and getRoot() return the same object. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout botSuggParent = (LinearLayout) rootView;

      // This is the only lookup that can fail, so id always holds bot_sugg_view when the block is
      // left by break.
      id = R.id.bot_sugg_view;
      RecyclerView botSuggView = ViewBindings.findChildViewById(rootView, id);
      if (botSuggView == null) {
        break missingId;
      }

      return new BotsuggestionviewBinding((LinearLayout) rootView, botSuggParent, botSuggView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
