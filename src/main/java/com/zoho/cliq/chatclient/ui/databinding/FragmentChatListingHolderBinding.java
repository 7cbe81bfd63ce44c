/*
 * Gives typed access to the three views of the fragment_chat_listing_holder layout: a ViewPager2
 * and two ComposeView hosts under a ConstraintLayout root. inflate builds the tree and hands its
 * root to bind, which looks each id up in turn and builds the binding only when all three exist.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zoho.cliq.chatclient.ui.R;

public final class FragmentChatListingHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is held; no adapter or page setup happens in this class.
   */
  @NonNull
  public final ViewPager2 fragmentChatListHolder;

  @NonNull
  public final ComposeView fragmentChatListTabs;

  @NonNull
  public final ComposeView fragmentChatListUnreadHeader;

  private FragmentChatListingHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 fragmentChatListHolder, @NonNull ComposeView fragmentChatListTabs,
      @NonNull ComposeView fragmentChatListUnreadHeader) {
    this.rootView = rootView;
    this.fragmentChatListHolder = fragmentChatListHolder;
    this.fragmentChatListTabs = fragmentChatListTabs;
    this.fragmentChatListUnreadHeader = fragmentChatListUnreadHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListingHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListingHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters to the inflater; a true attachToParent adds the root
    // afterwards and then needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_chat_listing_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListingHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The order fixes which id is reported: if both the holder and the tabs are missing, the
      // message names fragment_chat_list_holder.
      id = R.id.fragment_chat_list_holder;
      ViewPager2 fragmentChatListHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatListHolder == null) {
        break missingId;
      }

      id = R.id.fragment_chat_list_tabs;
      ComposeView fragmentChatListTabs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatListTabs == null) {
        break missingId;
      }

      id = R.id.fragment_chat_list_unread_header;
      ComposeView fragmentChatListUnreadHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatListUnreadHeader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // here even when all three children were found.
      return new FragmentChatListingHolderBinding((ConstraintLayout) rootView,
          fragmentChatListHolder, fragmentChatListTabs, fragmentChatListUnreadHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
