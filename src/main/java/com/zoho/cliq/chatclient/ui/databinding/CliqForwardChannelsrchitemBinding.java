/*
 * Gives typed access to a LinearLayout row made of an included channel item, a text view and an
 * included view-more section. The inflate overloads load the layout and defer to bind. Bind
 * resolves the three children by id in a fixed order, builds nested bindings for the two included
 * views, and only then constructs the object. A missing child ends bind with a
 * NullPointerException naming its id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqForwardChannelsrchitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CliqChannelsrchitemBinding channelsrchitem;

  @NonNull
  public final FontTextView channelsrchtextview;

  @NonNull
  public final CliqSearchViewMoreBinding channelsrchviewmore;

  private CliqForwardChannelsrchitemBinding(@NonNull LinearLayout rootView,
      @NonNull CliqChannelsrchitemBinding channelsrchitem,
      @NonNull FontTextView channelsrchtextview,
      @NonNull CliqSearchViewMoreBinding channelsrchviewmore) {
    this.rootView = rootView;
    this.channelsrchitem = channelsrchitem;
    this.channelsrchtextview = channelsrchtextview;
    this.channelsrchviewmore = channelsrchviewmore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqForwardChannelsrchitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqForwardChannelsrchitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the parent when asked to attach, so the view is inflated detached,
    // still taking layout params from the parent, and added manually. This keeps bind working on
    // the new root.
    View root = inflater.inflate(R.layout.cliq_forward_channelsrchitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqForwardChannelsrchitemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.channelsrchitem;
      View channelsrchitem = ViewBindings.findChildViewById(rootView, id);
      if (channelsrchitem == null) {
        break missingId;
      }
      // The nested bind runs before the text view is looked up, so a problem inside the included
      // channel item is raised ahead of any check on the later ids.
      CliqChannelsrchitemBinding binding_channelsrchitem = CliqChannelsrchitemBinding.bind(channelsrchitem);

      id = R.id.channelsrchtextview;
      FontTextView channelsrchtextview = ViewBindings.findChildViewById(rootView, id);
      if (channelsrchtextview == null) {
        break missingId;
      }

      id = R.id.channelsrchviewmore;
      View channelsrchviewmore = ViewBindings.findChildViewById(rootView, id);
      if (channelsrchviewmore == null) {
        break missingId;
      }
      CliqSearchViewMoreBinding binding_channelsrchviewmore = CliqSearchViewMoreBinding.bind(channelsrchviewmore);

      // The cast requires the layout's root element to be a LinearLayout; otherwise
      // ClassCastException is thrown here rather than the missing-view error.
      return new CliqForwardChannelsrchitemBinding((LinearLayout) rootView,
          binding_channelsrchitem, channelsrchtextview, binding_channelsrchviewmore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
