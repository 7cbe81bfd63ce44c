/*
 * Binds the dialod_reminder_mention layout, whose root is a RoundedRelativeLayout that contains a
 * RecyclerView. inflate creates the view tree, attaches it only on request, and passes it to bind.
 * bind takes the root by cast, finds the RecyclerView by id, and throws a NullPointerException
 * naming the id if it is missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;

/**
 * The root is exposed twice, as getRoot and as mentionParent, and both refer to the same object.
 */
public final class DialodReminderMentionBinding implements ViewBinding {
  @NonNull
  private final RoundedRelativeLayout rootView;

  @NonNull
  public final RoundedRelativeLayout mentionParent;

  @NonNull
  public final RecyclerView mentionRecyclerview;

  private DialodReminderMentionBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull RoundedRelativeLayout mentionParent, @NonNull RecyclerView mentionRecyclerview) {
    this.rootView = rootView;
    this.mentionParent = mentionParent;
    this.mentionRecyclerview = mentionRecyclerview;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialodReminderMentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialodReminderMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialod_reminder_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialodReminderMentionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view for the error.
    int id;
    missingId: {
      // The root itself is the mentionParent view, so it is taken by cast rather than looked up by
      // id. A root of another type throws ClassCastException before any lookup runs.
      RoundedRelativeLayout mentionParent = (RoundedRelativeLayout) rootView;

      id = R.id.mention_recyclerview;
      RecyclerView mentionRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mentionRecyclerview == null) {
        break missingId;
      }

      return new DialodReminderMentionBinding((RoundedRelativeLayout) rootView, mentionParent,
          mentionRecyclerview);
    }
    // id can only be the RecyclerView id here, because that lookup is the only one that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
