/*
 * Wraps the item_reminder_participants layout in a holder with one final field per child view, so
 * callers reach them without repeated lookups. An instance comes from inflate, which inflates the
 * layout and passes its root to bind, or from bind called directly on a view that already holds
 * that layout. bind resolves all five children before it builds the holder, so a returned holder
 * never has a null view. A missing child ends in a NullPointerException that names its resource
 * ID.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class ItemReminderParticipantsBinding implements ViewBinding {
  /**
   * The layout's top-level RelativeLayout, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addimageview;

  @NonNull
  public final ImageView closeImageview;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TitleTextView nameview;

  @NonNull
  public final ImageView tickImageview;

  /**
   * Private, so every instance comes from bind after all five children were found.
   */
  private ItemReminderParticipantsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addimageview, @NonNull ImageView closeImageview,
      @NonNull ImageView imageview, @NonNull TitleTextView nameview,
      @NonNull ImageView tickImageview) {
    this.rootView = rootView;
    this.addimageview = addimageview;
    this.closeImageview = closeImageview;
    this.imageview = imageview;
    this.nameview = nameview;
    this.tickImageview = tickImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters come from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is left to the check below, so
    // bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.item_reminder_participants, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: calling with attachToParent true and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderParticipantsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.addimageview;
      ImageView addimageview = ViewBindings.findChildViewById(rootView, id);
      if (addimageview == null) {
        break missingId;
      }

      id = R.id.close_imageview;
      ImageView closeImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeImageview == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.nameview;
      TitleTextView nameview = ViewBindings.findChildViewById(rootView, id);
      if (nameview == null) {
        break missingId;
      }

      id = R.id.tick_imageview;
      ImageView tickImageview = ViewBindings.findChildViewById(rootView, id);
      if (tickImageview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ItemReminderParticipantsBinding((RelativeLayout) rootView, addimageview,
          closeImageview, imageview, nameview, tickImageview);
    }
    // id still holds the ID whose lookup failed; if close_imageview is missing, the break leaves
    // id at R.id.close_imageview, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
