/*
 * Inflates the mentions bottom sheet layout and keeps typed references to its back icon, Compose
 * list host and title. inflate builds the tree and hands its root to bind, or callers pass an
 * existing tree to bind directly. bind resolves each child by id and throws when one is absent, so
 * every returned binding has all fields set.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MentionsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ComposeView mentionList;

  @NonNull
  public final FontTextView mentionTitle;

  private MentionsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIcon, @NonNull ComposeView mentionList,
      @NonNull FontTextView mentionTitle) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.mentionList = mentionList;
    this.mentionTitle = mentionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only supplies layout params. Attaching is done
    // below, and passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mentions_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentionsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view, in the
    // order back icon, list, title.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.mention_list;
      ComposeView mentionList = ViewBindings.findChildViewById(rootView, id);
      if (mentionList == null) {
        break missingId;
      }

      id = R.id.mention_title;
      FontTextView mentionTitle = ViewBindings.findChildViewById(rootView, id);
      if (mentionTitle == null) {
        break missingId;
      }

      return new MentionsBottomSheetBinding((LinearLayout) rootView, backIcon, mentionList,
          mentionTitle);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
