/*
 * Gives typed access to the dialog_suggested_channel_list layout: a header text view, a
 * RecyclerView and the RelativeLayout root. inflate produces the tree and calls bind, which looks
 * up the two children by id and throws if either is missing. networkListParent is not looked up;
 * it is the root itself, so it and getRoot() are the same object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class DialogSuggestedChannelListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleTextView header;

  @NonNull
  public final RelativeLayout networkListParent;

  @NonNull
  public final RecyclerView suggestedItemRecycler;

  private DialogSuggestedChannelListBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView header, @NonNull RelativeLayout networkListParent,
      @NonNull RecyclerView suggestedItemRecycler) {
    this.rootView = rootView;
    this.header = header;
    this.networkListParent = networkListParent;
    this.suggestedItemRecycler = suggestedItemRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuggestedChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuggestedChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the RelativeLayout root rather than the parent.
    // addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_suggested_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuggestedChannelListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      TitleTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Cast from the root with no null check. id still holds the header's id but is overwritten
      // before the next lookup, so a later failure reports suggested_item_recycler.
      RelativeLayout networkListParent = (RelativeLayout) rootView;

      id = R.id.suggested_item_recycler;
      RecyclerView suggestedItemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestedItemRecycler == null) {
        break missingId;
      }

      return new DialogSuggestedChannelListBinding((RelativeLayout) rootView, header,
          networkListParent, suggestedItemRecycler);
    }
    // Converts the missing numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
