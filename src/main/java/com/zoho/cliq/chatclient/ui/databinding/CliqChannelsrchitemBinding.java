/*
 * Binds the cliq_channelsrchitem layout, a ConstraintLayout root with an ImageView, a
 * TitleTextView, a SubTitleTextView, a CustomCheckBox and a RelativeLayout. Callers either inflate
 * a fresh view tree, optionally attaching it to a parent, or call bind on an existing root. Both
 * routes end in the same lookup sequence. The binding exists only after all five child views are
 * found, so its public fields can be read without null checks.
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

public final class CliqChannelsrchitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * channelcheckbox and channelcheckboxparent are resolved by separate ids, so the layout must
   * define both or bind throws.
   */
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

  private CliqChannelsrchitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCheckBox channelcheckbox,
      @NonNull RelativeLayout channelcheckboxparent,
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
  public static CliqChannelsrchitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqChannelsrchitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params while the
    // returned view stays the item's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.cliq_channelsrchitem, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqChannelsrchitemBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout lacking channelsrchname passes the checkbox, parent and description
    // lookups, then breaks with id equal to R.id.channelsrchname; channelsrchphoto is never looked
    // up.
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

      // Casting the root to ConstraintLayout throws ClassCastException if bind is handed a root of
      // another type.
      return new CliqChannelsrchitemBinding((ConstraintLayout) rootView, channelcheckbox,
          channelcheckboxparent, channelsrchdescription, channelsrchname, channelsrchphoto);
    }
    // id holds the first lookup that failed, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
