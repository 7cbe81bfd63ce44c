/*
 * Binds the forward_channelsrchitem layout, a LinearLayout holding an included channel item, a
 * text view and an included view-more row, to typed fields. inflate inflates the resource and
 * calls bind; bind finds the three children in order, wraps each included one in its own binding,
 * and passes everything to the private constructor. The result exposes the nested bindings rather
 * than their raw views, and binding fails as a whole if any child id is absent.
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

public final class ForwardChannelsrchitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The channel item binding that bind builds from the included view found under
   * R.id.channelsrchitem.
   */
  @NonNull
  public final ChannelsrchitemBinding channelsrchitem;

  @NonNull
  public final FontTextView channelsrchtextview;

  @NonNull
  public final SearchViewMoreBinding channelsrchviewmore;

  private ForwardChannelsrchitemBinding(@NonNull LinearLayout rootView,
      @NonNull ChannelsrchitemBinding channelsrchitem,
      @NonNull FontTextView channelsrchtextview,
      @NonNull SearchViewMoreBinding channelsrchviewmore) {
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

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static ForwardChannelsrchitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardChannelsrchitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the return value is the inflated root, which bind needs, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.forward_channelsrchitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardChannelsrchitemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run channel item, text view, then view-more row, and breaking out at any of them
    // leaves id at the one that failed. Example: a missing channelsrchviewmore is reported after
    // the first two views were found and the channel item already bound.
    missingId: {
      id = R.id.channelsrchitem;
      View channelsrchitem = ViewBindings.findChildViewById(rootView, id);
      if (channelsrchitem == null) {
        break missingId;
      }
      ChannelsrchitemBinding binding_channelsrchitem = ChannelsrchitemBinding.bind(channelsrchitem);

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
      // Wraps the found view-more row, only after the null check above.
      SearchViewMoreBinding binding_channelsrchviewmore = SearchViewMoreBinding.bind(channelsrchviewmore);

      return new ForwardChannelsrchitemBinding((LinearLayout) rootView, binding_channelsrchitem,
          channelsrchtextview, binding_channelsrchviewmore);
    }
    // Only reachable after a break; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
