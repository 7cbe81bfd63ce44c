/*
 * Holds typed references to the channelsrchitem layout's checkbox, its container, the name and
 * description text views, and the photo, so callers avoid repeated view lookups. Every instance
 * comes from bind, either called directly on a view inflated from this layout or reached through
 * either inflate overload. bind resolves all five children before the constructor runs, so no
 * public field of a returned binding is null.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class ChannelsrchitemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so this must be the layout's top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomCheckBox channelcheckbox;

  @NonNull
  public final RelativeLayout channelcheckboxparent;

  @NonNull
  public final SubTitleTextView channelsrchdescription;

  @NonNull
  public final TitleTextView channelsrchname;

  @NonNull
  public final ImageView channelsrchphoto;

  private ChannelsrchitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCheckBox channelcheckbox, @NonNull RelativeLayout channelcheckboxparent,
      @NonNull SubTitleTextView channelsrchdescription, @NonNull TitleTextView channelsrchname,
      @NonNull ImageView channelsrchphoto) {
    this.rootView = rootView;
    this.channelcheckbox = channelcheckbox;
    this.channelcheckboxparent = channelcheckboxparent;
    this.channelsrchdescription = channelsrchdescription;
    this.channelsrchname = channelsrchname;
    this.channelsrchphoto = channelsrchphoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelsrchitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no layout parameters from a
    // container until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelsrchitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent is still passed so it can
    // supply layout parameters for the root. Attaching happens explicitly below, so parent must be
    // non-null whenever attachToParent is true; otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.channelsrchitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelsrchitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. When a view is missing, the break
    // therefore leaves id naming that view. Lookups run in a fixed order and stop at the first
    // missing one.
    missingId: {
      id = R.id.channelcheckbox;
      CustomCheckBox channelcheckbox = ViewBindings.findChildViewById(rootView, id);
      if (channelcheckbox == null) {
        break missingId;
      }

      id = R.id.channelcheckboxparent;
      RelativeLayout channelcheckboxparent = ViewBindings.findChildViewById(rootView, id);
      if (channelcheckboxparent == null) {
        break missingId;
      }

      id = R.id.channelsrchdescription;
      SubTitleTextView channelsrchdescription = ViewBindings.findChildViewById(rootView, id);
      if (channelsrchdescription == null) {
        break missingId;
      }

      id = R.id.channelsrchname;
      TitleTextView channelsrchname = ViewBindings.findChildViewById(rootView, id);
      if (channelsrchname == null) {
        break missingId;
      }

      id = R.id.channelsrchphoto;
      ImageView channelsrchphoto = ViewBindings.findChildViewById(rootView, id);
      if (channelsrchphoto == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is handed a view inflated from a different layout.
      return new ChannelsrchitemBinding((ConstraintLayout) rootView, channelcheckbox,
          channelcheckboxparent, channelsrchdescription, channelsrchname, channelsrchphoto);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form, so the message names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
